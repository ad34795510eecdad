/*
 * Reads the two device identifiers of a dual-slot phone for App Inventor blocks. Each function
 * fetches the TelephonyManager from the saved context, asks for the identifier of one slot, and
 * returns null when the platform refuses access with a SecurityException. READ_PHONE_STATE is
 * declared for the manifest only, and nothing here requests it at runtime.
 */
package io.miredex.s_kountourgiotis.ImeiViewer;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;

@DesignerComponent(version=ImeiViewer.VERSION,
        description = "Simple extension by John Doe",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "http://icons.example/images/logo.28.png")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.READ_PHONE_STATE")

public class ImeiViewer extends AndroidNonvisibleComponent implements Component {

    public static final int VERSION = 1;
    private static final String LOG_TAG = "ImeiViewer";
    private ComponentContainer container;
    private Context context;

    public ImeiViewer(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();
        Log.d(LOG_TAG, "ImeiViewer Created");
    }

    @SimpleFunction(description = "Display the 1st IMEI of your Smartphone")
    public String GetDeviceID() {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeviceId yields the IMEI on GSM hardware and the MEID on CDMA hardware, so the
            // value is not always an IMEI.
            return tm.getDeviceId(0);
        } catch (SecurityException e) {
            // Phone-state access was not granted at runtime, or the device keeps this identifier
            // from apps; null is what the platform returns for an identifier it does not have.
            return null;
        }
    }


    @SimpleFunction(description = "Display the 2nd IMEI of your Smartphone")
    public String GetDeviceID2() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Slot 1 is the second SIM slot; only a phone with two or more slots has an identifier
            // there.
            return tm.getDeviceId(1);
        } catch (SecurityException e) {
            return null;
        }
    }

}
