package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class BaseCatalogPreferences {

    /**
     * Key of the last base catalog request
     */
    static final String LAST_REQUEST_KEY = "base_catalog_last_request";

    /**
     * Internal singleton instance
     */
    private static volatile BaseCatalogPreferences instance;

    /**
     * Shared preferences object
     */
    private SharedPreferences preferences;

    /**
     * Gets the singleton instance for this class.
     *
     * @param context not null Context used to access getSharedPreferences().
     * @param preferencesName String containing shared preferences name.
     * @return AppPreferences the instance (never null).
     */
    @NonNull
    public static BaseCatalogPreferences getInstance(@NonNull Context context, @Nullable String preferencesName) {
        if (instance == null) {
            synchronized (BaseCatalogPreferences.class) {
                if (instance == null) {
                    // The first caller's context and name fix the instance. Later calls get it
                    // back whatever name they pass.
                    instance = new BaseCatalogPreferences(context, preferencesName);
                }
            }
        }

        return instance;
    }

    /**
     * Constructor.
     *
     * @param context not null Context used to get SharedPreferences.
     * @param preferencesName string specifying the name of SharedPreferences on which is use to store.
     */
    private BaseCatalogPreferences(@NonNull Context context,@Nullable String preferencesName) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        // Throws ClassCastException if the key holds a value of another type.
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Save the int value in a SharedPreferences with the given key
     *
     * @param key The name of the preference to save
     * @param value The value of the preference to save
     */
    public void putInt(@NonNull String key, int value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        // apply updates memory at once and writes to disk in the background, reporting no failure.
        edit.apply();
    }

    /**
     * Save the long value in a SharedPreferences with the given key
     *
     * @param key The name of the preference to save
     * @param value The value of the preference to save
     */
    public void putLong(@NonNull String key, long value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    /**
     * Remove a key and its value from this preferences.
     *
     * @param key not null String containing key to remove.
     */
    public void remove(@NonNull String key) {
        SharedPreferences.Editor edit = preferences.edit();
        // Removing a key that is not present changes nothing.
        edit.remove(key);
        edit.apply();
    }

}
