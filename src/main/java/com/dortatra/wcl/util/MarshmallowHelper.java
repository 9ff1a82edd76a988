/*
 * Returns the package of the default dialer from TelecomManager, or an empty string when the
 * platform reports none.
 */
package com.dortatra.wcl.util;

import android.content.Context;
import android.telecom.TelecomManager;

public class MarshmallowHelper {
    public static boolean supportsMarshmallow() {
        return true;
    }

    public static String getDefaultDialerPackage(Context context) {
        if (supportsMarshmallow()) {
            TelecomManager manager = (TelecomManager)context.getSystemService(Context.TELECOM_SERVICE);
            String packageName = manager.getDefaultDialerPackage();

            // Null is turned into an empty string, so callers never receive null.
            if (packageName != null) {
                return packageName;
            }
        }

        return "";
    }
}
