/*
 * Checks PhoneNumbersTools' number helpers and contact lookups against the test contacts provider,
 * which holds two contacts. setUp registers the provider, builds a RecordingForm and inserts the
 * contacts, and only then creates the tool. Voicemail checks rely on the shadow named in @Config.
 * The background list blocks are judged by the events they leave on the screen.
 */
package io.mohamed.PhoneNumbersTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;

import com.google.appinventor.components.runtime.RecordingForm;

import device.ContactsProvider;
import device.ShadowVoiceMailTelephonyManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVoiceMailTelephonyManager.class)
public class PhoneNumbersToolsTest {
    private static final String ANN = "+1 650-555-0101";
    private static final String BOB = "+1 650-555-0199";
    private static final String ANN_PHOTO = "content://com.android.contacts/contacts/1/photo";
    private RecordingForm screen;
    private PhoneNumbersTools tools;
    private long annId;
    private long bobId;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        screen = Robolectric.buildActivity(RecordingForm.class).setup().get();
        annId = addContact("Ann", ANN, ANN_PHOTO);
        bobId = addContact("Bob", BOB, null);
        tools = new PhoneNumbersTools(screen);
    }

    /**
     * Returns the id the provider assigned: the first insert gets 1 and the second 2, so annId is
     * 1 and bobId is 2.
     */
    private long addContact(String name, String number, String photo) {
        ContentValues values = new ContentValues();
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        values.put(Phone.PHOTO_THUMBNAIL_URI, photo);
        return ContentUris.parseId(screen.getContentResolver().insert(Phone.CONTENT_URI, values));
    }

    @Test
    public void numberTools() {
        // Set on the application's manager, which the @Config shadow's getDefault returns, so
        // IsVoiceMail has a number to compare with.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setVoiceMailNumber("+18005550123");

        // The comparison ignores formatting, so "+1 650-555-0101" matches "16505550101", while
        // numbers ending 0101 and 0199 do not match.
        assertTrue(tools.CompareNumbers(ANN, "16505550101"));
        assertFalse(tools.CompareNumbers(ANN, BOB));
        assertEquals("(650) 555-0101", tools.FormatPhoneNumber("6505550101", "US"));
        assertTrue(tools.IsGlobalNumber("+16505550101"));
        assertTrue(tools.IsValidNumber(ANN));
        assertFalse(tools.IsValidNumber(""));
        // Normalizing drops the spaces and the dash: "+1 650-555-0101" becomes "+16505550101".
        assertEquals("+16505550101", tools.NormalizeNumber(ANN));
        // Spacing and a missing plus sign must still match the voicemail number "+18005550123".
        assertTrue(tools.IsVoiceMail("1 800 555 0123"));
        assertFalse(tools.IsVoiceMail(ANN));
        assertTrue(tools.IsWellFormatedaSmsAddress(ANN));
    }

    @Test
    public void contactByNumber() {
        // A bare national number still finds the first contact, because the provider matches
        // lookups with PhoneNumberUtils.compare rather than exact text.
        assertEquals("Ann", tools.GetContactName("6505550101"));
        assertEquals("Bob", tools.GetContactName(BOB));
        assertEquals(String.valueOf(annId), tools.GetContactId(ANN));
        assertEquals(String.valueOf(bobId), tools.GetContactId(BOB));
        assertEquals(ANN_PHOTO, tools.GetContactImage(ANN));
        // No photo was stored for the second contact, so the image block gives an empty text, just
        // as it does for a number with no contact.
        assertEquals("", tools.GetContactImage(BOB));
        assertNull(tools.GetContactName("+1 212-555-7777"));
        assertEquals("", tools.GetContactImage("+1 212-555-7777"));
        // The lookup URI ends with the encoded number: "+" becomes %2B and the space becomes %20.
        assertEquals("content://com.android.contacts/phone_lookup/%2B1%20650-555-0101",
                tools.GetContactUri(ANN));
    }

    @Test
    public void contactLists() {
        // The lists keep insertion order, as the provider returns its rows; the missing photo
        // appears as an empty text.
        assertEquals(List.of("Ann", "Bob"), tools.GetNameList());
        assertEquals(List.of(ANN, BOB), tools.GetPhoneNumberList());
        assertEquals(List.of(ANN_PHOTO, ""), tools.GetContactsImageList());
    }

    @Test
    public void listsInTheBackgroundReachTheScreen() throws InterruptedException {
        tools.GetContactsNamesAsync();
        tools.GetPhoneNumberListAsync();
        tools.GetContactsImageListAsync();
        // events is keyed by event name, so its size counts distinct events, and three means each
        // list event has arrived. Sleeping and idling the main looper lets the background work
        // finish and its posted event run, for up to about five seconds.
        for (int i = 0; i < 500 && screen.events.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The first argument of each event must equal the list that the matching synchronous block
        // gives.
        assertEquals(tools.GetNameList(), screen.events.get("GotContactNameList")[0]);
        assertEquals(tools.GetPhoneNumberList(), screen.events.get("GotContactPhoneList")[0]);
        assertEquals(tools.GetContactsImageList(), screen.events.get("GotContactImageList")[0]);
    }
}
