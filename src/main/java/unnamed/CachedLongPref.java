package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

/**
 * Long value kept in shared preferences, read once and then cached. Not thread safe.
 */
public final class CachedLongPref {
    public final PreferenceStore prefs;
    public final String key;
    public final long defaultValue;

    public boolean loaded;
    public long cachedValue;

    public CachedLongPref(final PreferenceStore prefs, final String key, final long defaultValue) {
        this.prefs = prefs;
        // The key must not be empty.
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Get the persistent preference value, or the default value if it is unset.
     */
    @WorkerThread
    public final long get() {
        if (!loaded) {
            // The flag is set before reading, so a failed read is not retried.
            loaded = true;
            cachedValue = prefs.getPreferences().getLong(key, defaultValue);
        }
        return cachedValue;
    }

    @WorkerThread
    public final void set(long value) {
        SharedPreferences.Editor editor = prefs.getPreferences().edit();
        editor.putLong(key, value);
        // The write is asynchronous, but the cache updates right away, so get returns the new
        // value at once.
        editor.apply();
        cachedValue = value;
    }
}
