/*
 * Runs every block of the four extensions on one Robolectric screen as a demonstration, asserting
 * nothing. start fills the shadowed TelephonyManager, Settings.Secure and the contacts provider
 * with sample values, then builds Screen, whose onCreate calls each block in turn. Events come
 * back through Screen.dispatchEvent, which counts them. start keeps running the main looper until
 * four have arrived or about five seconds have passed.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.weltalio.AndroID.AndroID;

import device.ContactsProvider;
import device.ShadowVoiceMailTelephonyManager;

import io.miredex.kaywictest_31355.androidid.androidid;
import io.miredex.s_kountourgiotis.ImeiViewer.ImeiViewer;
import io.mohamed.PhoneNumbersTools.PhoneNumbersTools;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The start: App Inventor, which loads the extensions, is not here, so this example does its part.
 * It puts sample values on the device's stand-ins and builds a Screen, which creates the four
 * extensions with itself as their container, calls every block, and prints each result and each
 * event that reaches it. Run it with: mvn -q test -Dtest=ExampleScreen
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVoiceMailTelephonyManager.class)
public class ExampleScreen {
    /**
     * These numbers are stored with the two contacts and also passed to the PhoneNumbersTools
     * blocks, so lookups by them find those contacts.
     */
    private static final String ANN = "+1 650-555-0101";
    private static final String BOB = "+1 650-555-0199";

    @Test
    public void start() throws InterruptedException {
        // Everything is set on the application's TelephonyManager before the screen is built, so
        // blocks called from onCreate already see it.
        ShadowTelephonyManager device = shadowOf(
                RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        device.setPhoneCount(2);
        device.setDeviceId(0, "358240051111110");
        device.setDeviceId(1, "358240051111128");
        device.setImei(0, "490154203237518");
        device.setImei(1, "490154203237526");
        device.setMeid(0, "A0000000002329");
        device.setMeid(1, "A0000000002337");
        device.setSimSerialNumber("8901260000000000001");
        device.setSimCountryIso("us");
        device.setSimOperatorName("Sample Mobile");
        device.setSimOperator("310260");
        device.setLine1Number("+16505550100");
        device.setNetworkCountryIso("us");
        device.setIsNetworkRoaming(false);
        device.setDataActivity(TelephonyManager.DATA_ACTIVITY_IN);
        device.setDataEnabled(true);
        device.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        device.setDeviceSoftwareVersion("01");
        // Besides feeding GetVoiceMailNumber, this is the number IsVoiceMail is compared with; the
        // shadow class named in @Config answers the per-subscription voicemail lookup with it.
        device.setVoiceMailNumber("+18005550123");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Must come before the inserts, which go through the content resolver to this provider.
        // The provider keeps contacts in insertion order, giving the first id 1 and the second id
        // 2.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        addContact("Ann", ANN, "content://com.android.contacts/contacts/1/photo");
        // The second contact has no photo, so image blocks have nothing stored for it.
        addContact("Bob", BOB, null);

        // setup runs onCreate, so every block call and print happens within this line; only work
        // posted to the main looper is left.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The wait ends after four events, the count expected from androidid's GotDeviceId plus
        // the three Async list blocks. Each pass sleeps 10 ms and then runs what is queued on the
        // main looper, so 500 passes allow roughly five seconds before the test ends quietly.
        for (int i = 0; i < 500 && screen.events < 4; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Stores one contact with a single number; a null photo puts a null PHOTO_THUMBNAIL_URI.
     */
    private static void addContact(String name, String number, String photo) {
        ContentValues values = new ContentValues();
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        values.put(Phone.PHOTO_THUMBNAIL_URI, photo);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    /** The app's screen. */
    public static class Screen extends Form {
        /**
         * start reads this to know when to stop waiting.
         */
        private int events;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Each extension gets this screen as its container, so its events come back to
            // dispatchEvent below.
            AndroID androID = new AndroID(this);
            show("AndroID.GetDeviceID1", androID.GetDeviceID1());
            show("AndroID.GetDeviceID2", androID.GetDeviceID2());
            show("AndroID.GetIMEI1", androID.GetIMEI1());
            show("AndroID.GetIMEI2", androID.GetIMEI2());
            show("AndroID.GetMEID1", androID.GetMEID1());
            show("AndroID.GetMEID2", androID.GetMEID2());
            show("AndroID.GetPhoneCount", androID.GetPhoneCount());
            show("AndroID.GetSIMSerialNumber", androID.GetSIMSerialNumber());
            show("AndroID.GetSIMCountryISO", androID.GetSIMCountryISO());
            show("AndroID.GetSimOperatorName", androID.GetSimOperatorName());
            show("AndroID.GetSimOperatorCode", androID.GetSimOperatorCode());
            show("AndroID.GetSimNumber", androID.GetSimNumber());
            show("AndroID.GetNetworkCountryISO", androID.GetNetworkCountryISO());
            show("AndroID.isRoaming", androID.isRoaming());
            show("AndroID.GetDataActivity", androID.GetDataActivity());
            show("AndroID.isDataEnabled", androID.isDataEnabled());
            show("AndroID.GetPhoneType", androID.GetPhoneType());
            show("AndroID.GetSoftwareVersion", androID.GetSoftwareVersion());
            show("AndroID.GetVoiceMailNumber", androID.GetVoiceMailNumber());

            // GetDeviceId's value arrives as the GotDeviceId event, not as a result to print.
            new androidid(this).GetDeviceId();

            ImeiViewer imeiViewer = new ImeiViewer(this);
            show("ImeiViewer.GetDeviceID", imeiViewer.GetDeviceID());
            show("ImeiViewer.GetDeviceID2", imeiViewer.GetDeviceID2());

            PhoneNumbersTools tools = new PhoneNumbersTools(this);
            show("PhoneNumbersTools.CompareNumbers(" + ANN + ", 16505550101)",
                    tools.CompareNumbers(ANN, "16505550101"));
            show("PhoneNumbersTools.FormatPhoneNumber(6505550101, US)",
                    tools.FormatPhoneNumber("6505550101", "US"));
            show("PhoneNumbersTools.IsGlobalNumber(" + ANN + ")", tools.IsGlobalNumber(ANN));
            show("PhoneNumbersTools.IsValidNumber(" + ANN + ")", tools.IsValidNumber(ANN));
            // Empty input, shown to print how IsValidNumber treats it; the label leaves the
            // argument out.
            show("PhoneNumbersTools.IsValidNumber()", tools.IsValidNumber(""));
            show("PhoneNumbersTools.NormalizeNumber(" + ANN + ")", tools.NormalizeNumber(ANN));
            show("PhoneNumbersTools.IsVoiceMail(+18005550123)", tools.IsVoiceMail("+18005550123"));
            show("PhoneNumbersTools.IsWellFormatedaSmsAddress(" + ANN + ")",
                    tools.IsWellFormatedaSmsAddress(ANN));
            show("PhoneNumbersTools.GetContactName(" + ANN + ")", tools.GetContactName(ANN));
            // A number with no stored contact, to show what GetContactName gives when nothing
            // matches.
            show("PhoneNumbersTools.GetContactName(+1 212-555-7777)",
                    tools.GetContactName("+1 212-555-7777"));
            show("PhoneNumbersTools.GetContactId(" + BOB + ")", tools.GetContactId(BOB));
            show("PhoneNumbersTools.GetContactUri(" + ANN + ")", tools.GetContactUri(ANN));
            show("PhoneNumbersTools.GetContactImage(" + ANN + ")", tools.GetContactImage(ANN));
            show("PhoneNumbersTools.GetNameList", tools.GetNameList());
            show("PhoneNumbersTools.GetPhoneNumberList", tools.GetPhoneNumberList());
            show("PhoneNumbersTools.GetContactsImageList", tools.GetContactsImageList());
            // These return at once; their lists arrive later as events, which start waits for.
            tools.GetContactsNamesAsync();
            tools.GetPhoneNumberListAsync();
            tools.GetContactsImageListAsync();
        }

        private static void show(String block, Object result) {
            System.out.println(block + " = " + result);
        }

        @Override
        public boolean dispatchEvent(Component component, String eventName, Object[] args) {
            // Counted for start's wait loop; returning true reports the event as handled.
            events++;
            System.out.println("event " + component.getClass().getSimpleName() + "." + eventName
                    + " " + Arrays.toString(args));
            return true;
        }
    }
}
