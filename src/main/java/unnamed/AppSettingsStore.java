/*
 * Holds a static application context and a per-instance preferences handle.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSettingsStore {
    /**
     * Shared context
     */
    public static Context appContext;

    public SharedPreferences preferences;
}
