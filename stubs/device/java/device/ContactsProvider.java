package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's contacts provider, which Robolectric lacks: register it with
 * Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY). Each contact
 * is put in with ContentResolver.insert on Phone.CONTENT_URI (DISPLAY_NAME, NUMBER, and
 * PHOTO_THUMBNAIL_URI where it has a photo), and has one phone number. Phone.CONTENT_URI lists
 * them; PhoneLookup.CONTENT_FILTER_URI with a number appended gives those whose number matches it
 * as caller ID does.
 */
public class ContactsProvider extends ContentProvider {
    private static final String[] PHONE_COLUMNS = {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER};
    private final List<ContentValues> contacts = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues contact = new ContentValues(values);
        contact.put(Phone._ID, contacts.size() + 1L);
        contacts.add(contact);
        return ContentUris.withAppendedId(uri, contacts.size());
    }

    /**
     * Ignores selection, selectionArgs and sortOrder, unlike the device's provider.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String number = uri.toString().startsWith(PhoneLookup.CONTENT_FILTER_URI + "/")
                ? uri.getLastPathSegment() : null;
        if (number == null && !uri.equals(Phone.CONTENT_URI)) {
            return null;
        }
        String[] columns = projection != null ? projection : PHONE_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues contact : contacts) {
            if (number == null || PhoneNumberUtils.compare(number, contact.getAsString(Phone.NUMBER))) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = contact.get(columns[i]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * delete and update change nothing and give 0, unlike the device's provider.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
