/*
 * Checks each AndroID getter against values put on the Robolectric shadow of the screen's
 * TelephonyManager. setUp builds a fresh screen, shadow and AndroID before every test, so nothing
 * set in one test carries over to the next. Each test first sets values on the shadow and then
 * reads them back through AndroID.
 */
package com.weltalio.AndroID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.google.appinventor.components.runtime.Form;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class AndroIDTest {
    private ShadowTelephonyManager telephony;
    private AndroID androID;

    @Before
    public void setUp() {
        Form form = Robolectric.buildActivity(Form.class).setup().get();
        // The shadow comes from the same screen that AndroID receives on the next line, so what
        // the tests set here is what AndroID reads.
        telephony = shadowOf(form.getSystemService(TelephonyManager.class));
        androID = new AndroID(form);
    }

    @Test
    public void identifiersComeFromTheirOwnSlot() {
        // Getters ending in 1 must read slot 0, and those ending in 2 must read slot 1. For
        // example, GetIMEI2 has to give "imei-1", so giving each slot its own value makes a
        // swapped index fail.
        telephony.setPhoneCount(2);
        telephony.setDeviceId(0, "device-0");
        telephony.setDeviceId(1, "device-1");
        telephony.setImei(0, "imei-0");
        telephony.setImei(1, "imei-1");
        telephony.setMeid(0, "meid-0");
        telephony.setMeid(1, "meid-1");

        assertEquals("device-0", androID.GetDeviceID1());
        assertEquals("device-1", androID.GetDeviceID2());
        assertEquals("imei-0", androID.GetIMEI1());
        assertEquals("imei-1", androID.GetIMEI2());
        assertEquals("meid-0", androID.GetMEID1());
        assertEquals("meid-1", androID.GetMEID2());
        assertEquals(2, androID.GetPhoneCount());
    }

    @Test
    public void simDetails() {
        telephony.setSimSerialNumber("8901260000000000001");
        telephony.setSimCountryIso("de");
        telephony.setSimOperatorName("Operator");
        telephony.setSimOperator("26201");
        telephony.setLine1Number("+4915112345678");

        assertEquals("8901260000000000001", androID.GetSIMSerialNumber());
        assertEquals("de", androID.GetSIMCountryISO());
        assertEquals("Operator", androID.GetSimOperatorName());
        assertEquals("26201", androID.GetSimOperatorCode());
        assertEquals("+4915112345678", androID.GetSimNumber());
    }

    @Test
    public void networkAndPhoneStatus() {
        telephony.setNetworkCountryIso("fr");
        telephony.setIsNetworkRoaming(true);
        // Constants must pass through unchanged: GetDataActivity returns TelephonyManager's own
        // DATA_ACTIVITY_INOUT and GetPhoneType its PHONE_TYPE_CDMA, not a text or a renumbered
        // code.
        telephony.setDataActivity(TelephonyManager.DATA_ACTIVITY_INOUT);
        telephony.setDataEnabled(false);
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        telephony.setDeviceSoftwareVersion("07");
        telephony.setVoiceMailNumber("+33612345678");

        assertEquals("fr", androID.GetNetworkCountryISO());
        assertTrue(androID.isRoaming());
        assertEquals(TelephonyManager.DATA_ACTIVITY_INOUT, androID.GetDataActivity());
        assertFalse(androID.isDataEnabled());
        assertEquals(TelephonyManager.PHONE_TYPE_CDMA, androID.GetPhoneType());
        assertEquals("07", androID.GetSoftwareVersion());
        assertEquals("+33612345678", androID.GetVoiceMailNumber());
    }

    @Test
    public void phoneStateGettersGiveNothingWithoutPhoneStateAccess() {
        // Values are set before access is withdrawn, so a null or false result shows that the
        // getter gave no answer for lack of permission, not that nothing was set.
        telephony.setDeviceId(0, "device-0");
        telephony.setDataEnabled(true);
        telephony.setReadPhoneStatePermission(false);

        assertNull(androID.GetDeviceID1());
        assertNull(androID.GetIMEI2());
        assertNull(androID.GetMEID1());
        assertNull(androID.GetSIMSerialNumber());
        assertNull(androID.GetSimNumber());
        assertNull(androID.GetSoftwareVersion());
        assertNull(androID.GetVoiceMailNumber());
        assertFalse(androID.isDataEnabled());
    }
}
