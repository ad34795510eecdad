package device;

import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Stand-in for the device's voicemail number per subscription, which Robolectric's shadow does not
 * answer and PhoneNumberUtils.isVoiceMailNumber reads: use it with @Config(shadows = ...). It
 * answers with the voicemail number set on the app's TelephonyManager, which also serves as the
 * default one, so that it is shadowed by this class in every test that uses it.
 */
@Implements(TelephonyManager.class)
public class ShadowVoiceMailTelephonyManager extends ShadowTelephonyManager {
    @Implementation
    protected static TelephonyManager getDefault() {
        return RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
    }

    /**
     * Ignores subId, unlike Android, which looks up each subscription's own number.
     */
    @Implementation
    protected String getVoiceMailNumber(int subId) {
        return getVoiceMailNumber();
    }
}
