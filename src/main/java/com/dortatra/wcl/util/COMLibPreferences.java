/*
 * Wraps one private SharedPreferences file with typed getters and setters, each write committed
 * through its own editor. getInt and getLong repair a key whose stored value has a different type
 * by replacing it with the given default. The static string fields are key names that callers pass
 * in.
 */
package com.dortatra.wcl.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class COMLibPreferences {

    /**
     * Every helper opens this file name with MODE_PRIVATE, so all keys share one store.
     */
    public static final String SHARED_PREFERENCES_FILENAME = "wmc_shared_preferences";

    public static String PREFERENCES_LAST_USER_DATABASE = "last_user_database";

    public final static String PREFERENCES_SMS_LAST_SYNC = "sms_last_synch";
    public final static String PREFERENCES_MMS_LAST_SYNC = "mms_last_synch";
    public final static String PREFERENCES_CALL_LAST_SYNC = "call_last_synch";

    public static final String PREFERENCES_NOTIFICATION_TOKEN = "notification_token";
    public static final String PREFERENCES_NOTIFICATION_TAG = "notification_tag";
    public static final String PREFERENCES_NOTIFICATION_VERSION = "notification_version";

    /**
     * Unlike getInt and getLong, a value stored under another type makes this throw
     * ClassCastException to the caller.
     */
    public static boolean getBoolean(Context context, String name, boolean def) {
        return getPreferences(context).getBoolean(name, def);
    }

    public static Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static int getInt(Context context, String name, int def) {
        try {
            return getPreferences(context).getInt(name, def);
        }
        catch (ClassCastException e) {
            Editor editor = getEditor(context);
            editor.remove(name);
            // The removal is committed first; putInt then opens a separate editor and commits
            // again.
            editor.commit();
            putInt(context, name, def);
            return def;
        }
    }

    public static long getLong(Context context, String name, long def) {
        try {
            return getPreferences(context).getLong(name, def);
        }
        catch (ClassCastException e) {
            Editor editor = getEditor(context);
            editor.remove(name);
            editor.commit();
            putLong(context, name, def);
            return def;
        }
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES_FILENAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String def) {
        return getPreferences(context).getString(name, def);
    }

    /**
     * commit writes to disk before it returns, so each put blocks the calling thread.
     */
    public static void putBoolean(Context context, String name, boolean val) {
        Editor editor = getEditor(context);
        editor.putBoolean(name, val);
        editor.commit();
    }

    public static void putInt(Context context, String name, int val) {
        Editor editor = getEditor(context);
        editor.putInt(name, val);
        editor.commit();
    }

    public static void putLong(Context context, String name, long val) {
        Editor editor = getEditor(context);
        editor.putLong(name, val);
        editor.commit();
    }

    public static void putString(Context context, String name, String val) {
        Editor editor = getEditor(context);
        editor.putString(name, val);
        editor.commit();
    }

    public static void remove(Context context, String name) {
        Editor editor = getEditor(context);
        editor.remove(name);
        editor.commit();
    }
}
