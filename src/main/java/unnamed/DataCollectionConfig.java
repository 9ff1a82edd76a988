/*
 * Decides once, at construction, whether data collection is enabled, using the first source that
 * has a value: a stored preference, then the app manifest's meta-data, then true. The preference
 * file is chosen by name and lives in device-protected storage, so it can be read before the user
 * unlocks the device.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.core.content.ContextCompat;

public final class DataCollectionConfig {
    public final ChangeNotifier notifier;
    public final boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String name, ChangeNotifier changeNotifier) {
        boolean enabled = true;
        Context createDeviceProtectedStorageContext = ContextCompat.createDeviceProtectedStorageContext(context);
        SharedPreferences sharedPreferences = createDeviceProtectedStorageContext.getSharedPreferences("com.google.firebase.common.prefs:" + name, 0);
        this.notifier = changeNotifier;
        // A stored preference wins even when the manifest says otherwise.
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            this.dataCollectionEnabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
            return;
        }
        try {
            PackageManager packageManager = createDeviceProtectedStorageContext.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA; without it metaData would be null and
                // the manifest value would never be read.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(createDeviceProtectedStorageContext.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle bundle = applicationInfo.metaData;
                    if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                        enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // keep the default when the package info is unavailable
        }
        // Reached only when no preference is stored; stays true when the manifest lacks the key or
        // the package lookup fails.
        this.dataCollectionEnabled = enabled;
    }
}
