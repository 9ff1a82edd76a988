/*
 * Wraps one boolean in the shared preferences of a PreferenceStore, reading it once and then
 * serving a cached copy; writes go to both the preferences and the cache.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

/**
 * A preference storage that holds a boolean
 */
public final class BooleanPreference {

    public final String key;
    public final PreferenceStore preferences;
    public final boolean defaultValue;

    public boolean loaded;
    public boolean value;

    public BooleanPreference(PreferenceStore preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        ArgumentChecks.checkNotNull(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @WorkerThread
    public final boolean getValue() {
        // The first call reads the stored value, or defaultValue when the key is absent; later
        // calls return the cached field without touching the preferences.
        if (!loaded) {
            loaded = true;
            value = preferences.getSharedPreferences().getBoolean(this.key, this.defaultValue);
        }
        return value;
    }

    @WorkerThread
    public final void setValue(boolean value) {
        SharedPreferences.Editor editor = this.preferences.getSharedPreferences().edit();
        editor.putBoolean(this.key, value);
        editor.apply();
        this.value = value;
    }
}
