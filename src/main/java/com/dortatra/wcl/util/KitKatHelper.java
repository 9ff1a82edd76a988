/*
 * Manages the app's SMS role on Android. It switches its SMS and MMS broadcast receivers on or
 * off, reports which package is the default SMS app, and starts the system prompt that asks the
 * user to change that default. supportsKitKat returns true, so each branch guarded by it takes the
 * KitKat path.
 */
package com.dortatra.wcl.util;

import android.annotation.SuppressLint;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;

import com.dortatra.wcl.sdk.mms.transaction.PushReceiverDefault;
import com.dortatra.wcl.sdk.sms.SmsBroadcastReceiver;

@SuppressLint("NewApi")
public class KitKatHelper {

    /**
     * Because supportsKitKat returns true, both SmsBroadcastReceiver and PushReceiverDefault end
     * up disabled.
     */
    public static void enableOlderBroadcastListeners(Context context) {
        if (supportsKitKat()) {
            // Disable SMS and MMS receivers on KitKat and above.
            enableOrDisableComponent(context, SmsBroadcastReceiver.class, false);
            enableOrDisableComponent(context, PushReceiverDefault.class, false);
        }
        else {
            // Enable SMS and MMS receivers on less than KitKat.
            enableOrDisableComponent(context, SmsBroadcastReceiver.class, true);
            enableOrDisableComponent(context, PushReceiverDefault.class, true);
        }
    }

    private static void enableOrDisableComponent(Context context, Class<?> componentClass, boolean enable) {
        int state = (enable) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        ComponentName name = new ComponentName(context, componentClass);
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the app's process alive while the component state changes.
        pm.setComponentEnabledSetting(name, state, PackageManager.DONT_KILL_APP);
    }

    /**
     * Get the package name of the default SMS app. If there is no default SMS app set, or if the
     * default SMS app no longer exists, this will return an empty string.
     */
    public static String getDefaultSmsAppPackageName(Context context) {
        if (supportsKitKat()) {
            String packageName = Telephony.Sms.getDefaultSmsPackage(context);
            if (packageName != null) {
                return packageName;
            }
        }
        return "";
    }

    public static boolean isDefaultSmsApp(Context context) {
    	// From Q onward the answer is whether the SMS role is held, read through RoleManager;
    	// earlier versions compare this package with the platform's default SMS package.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = (RoleManager) context.getSystemService(
                    Context.ROLE_SERVICE);
            return roleManager.isRoleHeld(RoleManager.ROLE_SMS);
        } else {
        	// KitKat.
            String packageName = context.getPackageName();
            return !supportsKitKat() || packageName.equals(Telephony.Sms.getDefaultSmsPackage(context));
        }
    }

    public static void setDefaultSmsApp(Context context) {
        // The prompt is shown only when the app is not already the default, so repeat calls do
        // nothing once it is.
        if (supportsKitKat() && !isDefaultSmsApp(context)) {
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, context.getPackageName());
            context.startActivity(intent);
        }
    }

    public static void setDefaultSmsApp(Context context, String packageName) {
        // An empty name, or this app's own package, goes through the one-argument overload; any
        // other package gets the change prompt only if it is not already the default.
        if (TextUtils.isEmpty(packageName) || packageName.equals(context.getPackageName())) {
            setDefaultSmsApp(context);
        }
        else if (supportsKitKat() && !packageName.equals(KitKatHelper.getDefaultSmsAppPackageName(context))) {
            // ACTION_CHANGE_DEFAULT opens a system dialog that the user must confirm, so the
            // default does not change when this call returns.
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName);
            context.startActivity(intent);
        }
    }

    public static boolean supportsKitKat() {
        return true;
    }
}
