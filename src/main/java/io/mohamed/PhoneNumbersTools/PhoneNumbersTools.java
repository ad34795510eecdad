/*
 * Gives App Inventor blocks phone-number helpers and contact lookups. The number helpers pass
 * their input straight to PhoneNumberUtils or the PHONE pattern and keep no state. The contact
 * lists query every phone row of the contacts provider. The synchronous functions return their
 * list to the caller, while each Async function runs a private copy of the same loop through
 * AsynchUtil on a background thread and posts the finished list to the UI thread, where a Got
 * event delivers it. The name and image lists make one extra lookup query per row.
 */
package io.mohamed.PhoneNumbersTools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.Patterns;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.util.AsynchUtil;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;

/**
 * READ_CONTACTS is only declared for the manifest, and every contact query below depends on it
 * being granted before the call.
 */
@DesignerComponent(version = 1, description = "This extension offers some tools that you can use with phone numbers.<br>Devoloped by: Jane Roe", category = ComponentCategory.EXTENSION, nonVisible = true, iconName = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/image_16x16.png?alt=media&token=YOUR_TOKEN", helpUrl = "https://community.kodular.io/")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.READ_CONTACTS")
public class PhoneNumbersTools extends AndroidNonvisibleComponent {

    private ComponentContainer container;
    /**
     * activity and context hold the same object from the container; activity is used for
     * runOnUiThread in the async paths.
     */
    private Activity activity;
    private Context context;


    public PhoneNumbersTools(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();
        activity = container.$context();

    }

    @SimpleFunction(description = "Compare phone numbers a and b, return true if they're identical enough for caller ID purposes.")
    public boolean CompareNumbers(String firstNumber, String secondNumber) {
        // Uses the platform's loose comparison, which ignores separators, so 650-555-0100 and
        // (650) 555 0100 compare as equal.
        return android.telephony.PhoneNumberUtils.compare(firstNumber, secondNumber);

    }

    @SimpleFunction(description = "Format a phone number.")
    public String FormatPhoneNumber(String number, String defaultCountryIso) {
        // defaultCountryIso, such as US, decides the format when the number has no leading country
        // code; the platform returns null when it cannot format the number.
        return android.telephony.PhoneNumberUtils.formatNumber(number, defaultCountryIso);
    }

    @SimpleFunction(description = "Returns true if the phone number is a global number.")
    public boolean IsGlobalNumber(String number) {
        // Checks the text against the platform's global-number rule; empty text gives false.
        return android.telephony.PhoneNumberUtils.isGlobalPhoneNumber(number);
    }

    @SimpleFunction(description = "Returns true if the phone number is a valid phone number.")
    public boolean IsValidNumber(String number) {
        // matches() needs the whole text to fit the pattern, so a number inside other words, such
        // as call 555 0100, gives false; a null number throws instead of returning false.
        return android.util.Patterns.PHONE.matcher(number).matches();
    }

    @SimpleFunction(description = "Normalize a phone number by removing the characters other than digits.")
    public String NormalizeNumber(String number) {
        // The platform keeps a leading plus and maps letters to keypad digits, so 1-800-ABC-DEFG
        // becomes 18002223334.
        return android.telephony.PhoneNumberUtils.normalizeNumber(number);
    }

    @SimpleFunction(description = "checks a given number against the voicemail number provided by the RIL and SIM card.")
    public boolean IsVoiceMail(String number) {
        // Compares against the voicemail number the device reports, so the answer depends on the
        // SIM in use.
        return android.telephony.PhoneNumberUtils.isVoiceMailNumber(number);
    }

    @SimpleFunction(description = "Return true iff the network portion of address is, as far as we can tell on the device, suitable for use as an SMS destination address.")
    public boolean IsWellFormatedaSmsAddress(String address) {
        // Delegates to the platform check with no normalisation first, so pass the address as it
        // will be sent.
        return android.telephony.PhoneNumberUtils.isWellFormedSmsAddress(address);
    }

    @SimpleFunction(description = "Gets the contacts name list.")
    public YailList GetNameList() {
        ArrayList<String> nameList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        // No projection, selection or sort order is given, so every phone row of every contact is
        // returned in the provider's default order.
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null);

        while (phones.moveToNext()) {
            phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // The name comes from a second lookup by number, not from this row. A contact with two
            // numbers therefore appears twice, and a number the lookup cannot match adds null.
            nameList.add(GetContactName(phoneNumber));
        }
        phones.close();
        return YailList.makeList(nameList);
    }

    private void GetContactNameList() {
        ArrayList<String> nameList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null);

        while (phones.moveToNext()) {
            phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            nameList.add(GetContactName(phoneNumber));
        }
        phones.close();
        // The list is built before posting so the final local can be captured by the runnable.
        final YailList list = YailList.makeList(nameList);
        // Posting to the UI thread is needed because this method runs on the AsynchUtil thread,
        // and block event handlers are run from the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                GotContactNameList(list);
            }
        });
    }

    private void GetContactsPhoneNumberList() {
        ArrayList<String> numberList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null);

        while (phones.moveToNext()) {
            phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Numbers are kept exactly as stored, with the user's own spacing and punctuation;
            // pass them to NormalizeNumber before comparing.
            numberList.add(phoneNumber);
        }
        phones.close();
        final YailList list = YailList.makeList(numberList);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                GotContactPhoneList(list);
            }
        });
    }

    @SimpleFunction(description = "Gets the contacts phone number list.")
    public YailList GetPhoneNumberList() {
        ArrayList<String> numberList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null);

        while (phones.moveToNext()) {
            phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            numberList.add(phoneNumber);
        }
        phones.close();
        return YailList.makeList(numberList);
    }

    @SimpleFunction(description = "Gets the Contacts phone numbers  asynchronously.")
    public void GetPhoneNumberListAsync() {
        // Returns at once, and the list arrives later through GotContactPhoneList. Repeated calls
        // start separate background runs, and each one fires the event.
        AsynchUtil.runAsynchronously(new Runnable() {
            public void run() {
                GetContactsPhoneNumberList();
            }
        });
    }

    @SimpleFunction(description = "Gets the Contacts images asynchronously.")
    public void GetContactsImageListAsync() {
        AsynchUtil.runAsynchronously(new Runnable() {
            public void run() {
                // GetImageList does the work off the UI thread and raises GotContactImageList when
                // done.
                GetImageList();
            }
        });
    }

    @SimpleFunction(description = "Gets the Contacts names  asynchronously.")
    public void GetContactsNamesAsync() {
        AsynchUtil.runAsynchronously(new Runnable() {
            public void run() {
                // Runs GetContactNameList off the UI thread; its result arrives through
                // GotContactNameList.
                GetContactNameList();
            }
        });
    }

    @SimpleFunction(description = "Get contacts image list.")
    public YailList GetContactsImageList() {
        ArrayList<String> imageList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null);

        while (phones.moveToNext()) {
            phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Each row adds one text entry, which is empty text when the contact has no thumbnail,
            // so the list length equals the number of phone rows.
            imageList.add(GetContactImage(phoneNumber));
        }
        phones.close();
        return YailList.makeList(imageList);
    }

    private void GetImageList() {
        ArrayList<String> imageList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null);

        while (phones.moveToNext()) {
            phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            imageList.add(GetContactImage(phoneNumber));
        }
        phones.close();
        final YailList list = YailList.makeList(imageList);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                GotContactImageList(list);
            }
        });
    }

    @SimpleFunction(description = "Returns the name from phone number.This phone number must be defined in the user contacts.")
    public String GetContactName(String number) {
        String name = null;
        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup._ID};
        // The number is percent-encoded before it is appended, so a plus or space in it cannot
        // break the lookup path.
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first match is read. If several contacts share the number, the
                // provider's first row wins, and no match leaves the result null.
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
            cursor.close();
        }
        return name;
    }

    @SimpleFunction(description = "Returns the contact uri from phone number.This phone number must be defined in the user contacts.")
    public String GetContactUri(String number) {
        // Builds the lookup filter URI with the encoded number as its last segment, for example +
        // becomes %2B. No query runs, so a URI is returned whether or not any contact has the
        // number.
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        return contactUri.toString();
    }

    @SimpleFunction(description = "Returns the contact id from phone number.This phone number must be defined in the user contacts.")
    public String GetContactId(String number) {
        String contactId = null;
        String[] projection = new String[]{
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup._ID};
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The _ID of a lookup row is the contact's ID; no match or a null cursor returns
                // null.
                contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
            }
            cursor.close();
        }
        return contactId;
    }

    @SimpleFunction(description = "Returns the contact image from phone number.This phone number must be defined in the user contacts.")
    public String GetContactImage(String number) {
        // Locals, not fields: the async image list calls this on a background thread while blocks
        // may call it on the UI thread, and neither call may see or close the other's cursor.
        String image = null;
        Cursor phonesCursor = null;
        try {
            Uri phoneUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            phonesCursor = context.getContentResolver().query(phoneUri, new String[]{ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI}, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (phonesCursor != null && phonesCursor.moveToFirst()) {
            image = phonesCursor.getString(0);
        }
        if (phonesCursor != null) {
            phonesCursor.close();
        }
        // Empty text rather than null keeps the image lists free of null entries.
        if (image == null) {
            return "";
        }
        // Parsing the stored value and printing it back returns the thumbnail's URI in string
        // form.
        return Uri.parse(image).toString();
    }

    @SimpleEvent(description = "This event is fired when the extension gets the contacts image list async.")
    public void GotContactImageList(YailList list) {
        // Dispatches on the thread that calls it; the async path calls it only through
        // runOnUiThread.
        EventDispatcher.dispatchEvent(this, "GotContactImageList", new Object[]{list});
    }

    @SimpleEvent(description = "This event is fired when the extension gets the contacts phone list async.")
    public void GotContactPhoneList(YailList list) {
        EventDispatcher.dispatchEvent(this, "GotContactPhoneList", new Object[]{list});
    }

    @SimpleEvent(description = "This event is fired when the extension gets the contacts name list async.")
    public void GotContactNameList(YailList list) {
        EventDispatcher.dispatchEvent(this, "GotContactNameList", new Object[]{list});
    }
}
