/*
 * Exposes telephony readings to App Inventor blocks as one non-visible component. Each function
 * fetches the TelephonyManager from the context saved by the constructor and returns one value
 * from it. No state passes between calls, so they may be used in any order. Calls that read phone
 * identity or line data catch SecurityException and return null, or false for the data setting, so
 * a missing phone-state grant reaches the blocks as an empty answer instead of an error.
 * Slot-indexed calls take slot 0 for the first SIM and 1 for the second.
 */
package com.weltalio.AndroID;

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

/**
 * The designer version is tied to VERSION. READ_PHONE_STATE is only declared for the built app's
 * manifest, and nothing here asks the user for it at runtime, which is why the identity calls
 * guard against SecurityException.
 */
@DesignerComponent(version = AndroID.VERSION,
        description = "AndroID Extension is developed by ExampleDeveloper",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.READ_PHONE_STATE")

public class AndroID extends AndroidNonvisibleComponent implements Component {

    public static final int VERSION = 1;
    private static final String LOG_TAG = "AndroID";
    private ComponentContainer container;
    /**
     * Context from the container, used by every function to look up the telephony service.
     */
    private Context context;

    public AndroID(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();
        Log.d(LOG_TAG, "AndroID Created");
    }

    @SimpleFunction(description = "Get the First DeviceID of Phone")
    public String GetDeviceID1() {
        // Slot 0 is the first SIM slot; the platform answers with the IMEI on GSM hardware or the
        // MEID on CDMA hardware.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId(0);
        } catch (SecurityException e) {
            // Phone-state access was not granted at runtime, or the device keeps this identifier
            // from apps; null is what the platform returns for an identifier it does not have.
            return null;
        }
    }

    @SimpleFunction(description = "Get the Second DeviceID of Phone")
    public String GetDeviceID2() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Slot 1 only exists when GetPhoneCount returns at least 2.
            return tm.getDeviceId(1);
        } catch (SecurityException e) {
            return null;
        }
    }

    @SimpleFunction(description = "Get the SIM Serial Number of Phone")
    public String GetSIMSerialNumber() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getSimSerialNumber();
        } catch (SecurityException e) {
            return null;
        }
    }

    @SimpleFunction(description = "Get the Network Country ISO of Phone")
    public String GetNetworkCountryISO() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Answers with the lower-case two-letter ISO 3166 code of the registered network, for
        // example us, and may be empty when no network is registered.
        return tm.getNetworkCountryIso();
    }

    @SimpleFunction(description = "Get the SIM Country ISO of Phone")
    public String GetSIMCountryISO() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Same code form as the network ISO but read from the SIM, so the two can differ while
        // roaming abroad.
        return tm.getSimCountryIso();
    }

    @SimpleFunction(description = "Get the Software Version of Phone")
    public String GetSoftwareVersion() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceSoftwareVersion();
        } catch (SecurityException e) {
            return null;
        }
    }

    @SimpleFunction(description = "Get the Voice Mail Number of Phone")
    public String GetVoiceMailNumber() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getVoiceMailNumber();
        } catch (SecurityException e) {
            return null;
        }
    }

    @SimpleFunction(description = "Get the Sim Operator Type of Phone")
    public int GetPhoneType() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the raw TelephonyManager constant, such as PHONE_TYPE_GSM or PHONE_TYPE_CDMA,
        // not a name, so blocks compare it as a number.
        return tm.getPhoneType();
    }

    @SimpleFunction(description = "Check IF SIM iS Roaming")
    public boolean isRoaming() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reports roaming as seen by the current network registration.
        return tm.isNetworkRoaming();
    }

    @SimpleFunction(description = "Get SIM Operator Name")
    public String GetSimOperatorName() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperatorName();
    }

    @SimpleFunction(description = "Get the operator code of the active SIM (MCC + MNC)")
    public String GetSimOperatorCode() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The code joins the three-digit MCC and the two- or three-digit MNC, so 310260 splits as
        // MCC 310 and MNC 260; a ready SIM gives five or six digits.
        return tm.getSimOperator();
    }

    @SimpleFunction(description = "Returns the First IMEI (International Mobile Equipment Identity).")
    public String GetIMEI1() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // This asks for the IMEI alone, unlike the device-ID functions; the MEID functions
            // below cover CDMA hardware.
            return tm.getImei(0);
        } catch (SecurityException e) {
            return null;
        }
    }

    @SimpleFunction(description = "Returns the Second IMEI (International Mobile Equipment Identity).")
    public String GetIMEI2() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getImei(1);
        } catch (SecurityException e) {
            return null;
        }
    }

    @SimpleFunction(description = "Returns a constant indicating the type of activity on a data connection (cellular).")
    public int GetDataActivity() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The int is one of the DATA_ACTIVITY_ constants, for example NONE, IN, OUT, INOUT or
        // DORMANT, passed through unmapped.
        return tm.getDataActivity();
    }

    @SimpleFunction(description = "Returns the First MEID (Mobile Equipment Identifier).")
    public String GetMEID1() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getMeid(0);
        } catch (SecurityException e) {
            return null;
        }
    }

    @SimpleFunction(description = "Returns the Second MEID (Mobile Equipment Identifier).")
    public String GetMEID2() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getMeid(1);
        } catch (SecurityException e) {
            return null;
        }
    }

    @SimpleFunction(description = "Returns whether mobile data is enabled or not per user setting.")
    public boolean isDataEnabled() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.isDataEnabled();
        } catch (SecurityException e) {
            // Without phone-state access the setting cannot be read, and it is reported as off.
            return false;
        }
    }

    @SimpleFunction(description = "Returns The SIM Number of Phone. It will not work if your phone type is GSM.")
    public String GetSimNumber() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    @SimpleFunction(description = "Returns the number of phones available.")
    public int GetPhoneCount() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Count of phone slots. The slot-indexed functions above are meaningful only for indexes
        // below this count; for example, a count of 1 leaves the second-slot functions without a
        // slot.
        return tm.getPhoneCount();
    }
}
