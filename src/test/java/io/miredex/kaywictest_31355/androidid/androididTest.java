/*
 * Checks that androidid's GetDeviceId reports the screen's Settings.Secure ANDROID_ID as a
 * GotDeviceId event carrying that one value.
 */
package io.miredex.kaywictest_31355.androidid;

import static org.junit.Assert.assertArrayEquals;

import android.provider.Settings;

import com.google.appinventor.components.runtime.RecordingForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class androididTest {
    @Test
    public void getDeviceIdFiresGotDeviceIdOnTheScreen() {
        RecordingForm screen = Robolectric.buildActivity(RecordingForm.class).setup().get();
        Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        // Nothing runs the looper after this call, so the event must reach the screen before
        // GetDeviceId returns.
        new androidid(screen).GetDeviceId();

        assertArrayEquals(new Object[]{"9774d56d682e549c"}, screen.events.get("GotDeviceId"));
    }
}
