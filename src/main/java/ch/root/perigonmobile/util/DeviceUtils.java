/*
 * Device helpers: reads the device's own phone number when permitted, and hides the soft keyboard
 * for a window.
 */
package ch.root.perigonmobile.util;

import android.content.Context;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import ch.root.perigonmobile.PerigonMobileApplication;

public final class DeviceUtils {

    private DeviceUtils() {/*hidden constructor*/}

    /**
     * Only a number beginning with exactly 41 is changed; null, empty numbers and numbers already
     * starting with "+" are returned as they are.
     */
    private static String formatPhoneNumber(String number) {
        if (number != null && number.startsWith("41"))
        {
            // Nummer mit Landesvorwahl 41 ohne führendes + ergänzen
            number = "+" + number;
        }
        return number;
    }

    public static String getDevicePhoneNumber() {
        PerigonMobileApplication application = PerigonMobileApplication.getInstance();
        String phoneNumber = "";
        // Without the read-phone-numbers permission the empty string is returned without touching
        // the TelephonyManager.
        if (!DevicePermissionUtils.isPermissionToReadPhoneNumbersGranted(application)) {
            return formatPhoneNumber(phoneNumber);
        }

        TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            // getLine1Number can return null or an empty string, and either is passed on
            // unchanged.
            phoneNumber = tm.getLine1Number();
        }
        return formatPhoneNumber(phoneNumber);
    }

    public static void hideSoftKeyboard(Context context, IBinder windowToken) {
        if (context == null)
            return;

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(windowToken, 0);

    }
}
