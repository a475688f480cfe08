/*
 * Reads the device's own phone number from the SIM. It checks the runtime permissions first, so
 * the telephony call is made only when the app holds them, and every failure ends in an empty
 * string.
 */
package com.telmevia.sdk.manager.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;

public class SIMCardInfo {

    private final Context context;

    public SIMCardInfo(Context context) {
        this.context = context;
    }

    /**
     * The SIM's line-1 number. "" without READ_PHONE_STATE (and, from Android 11 on,
     * READ_PHONE_NUMBERS), when the SIM has none, or when the system refuses.
     */
    public String getNativePhoneNumber() {
        // From Android 11 (API 30) getLine1Number also needs READ_PHONE_NUMBERS, so both
        // permissions are checked there; on older versions READ_PHONE_STATE alone decides.
        if (!granted(Manifest.permission.READ_PHONE_STATE)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !granted(Manifest.permission.READ_PHONE_NUMBERS))) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // If there is no telephony service, the lookup gives null, and the method returns "".
            String number = telephonyManager == null ? null : telephonyManager.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            Log.e("YYH_BASE", "phone number refused", e);
            return "";
        }
    }

    private boolean granted(String permission) {
        // Checks against this process's own pid and uid, so the answer is about the app itself.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
