/*
 * Checks that ImeiViewer's two getters read the device IDs of slots 0 and 1 from the screen's
 * shadowed TelephonyManager, and that both give null once the phone-state permission is withdrawn.
 */
package io.miredex.s_kountourgiotis.ImeiViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.google.appinventor.components.runtime.Form;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class ImeiViewerTest {
    @Test
    public void deviceIdsOfSlotsZeroAndOne() {
        Form form = Robolectric.buildActivity(Form.class).setup().get();
        ShadowTelephonyManager telephony = shadowOf(form.getSystemService(TelephonyManager.class));
        telephony.setDeviceId(0, "358240051111110");
        telephony.setDeviceId(1, "358240051111128");
        ImeiViewer viewer = new ImeiViewer(form);

        assertEquals("358240051111110", viewer.GetDeviceID());
        assertEquals("358240051111128", viewer.GetDeviceID2());

        // The same viewer is reused after access is withdrawn, so it must read the manager on each
        // call rather than keep its first answers.
        telephony.setReadPhoneStatePermission(false);
        assertNull(viewer.GetDeviceID());
        assertNull(viewer.GetDeviceID2());
    }
}
