/*
 * Answers device feature questions from the package manager, caching each answer in a static field
 * for the life of the process.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@TypeFieldMethodMarker
public final class DeviceFeatures {
    @Nullable
    public static Boolean watchCache;

    @Nullable
    public static Boolean googleCache;

    @TypeFieldMethodMarker
    @TargetApi(20)
    public static boolean isWatch(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        // Queried only once; later calls return the cached value, even with another context.
        if (watchCache == null) {
            boolean z = pm.hasSystemFeature("android.hardware.type.watch");
            watchCache = z;
        }
        return watchCache.booleanValue();
    }

    @Nullable
    public static Boolean featureCacheC;

    @Nullable
    public static Boolean featureCacheD;

    @TypeFieldMethodMarker
    @TargetApi(26)
    public static boolean hasGoogleServices(@NonNull Context context) {
        isWatch(context);
        if(googleCache == null) {
            googleCache = context.getPackageManager().hasSystemFeature("cn.google");
        }
        // The feature must be present, and on API 26 and later the SDK must also be at least 30,
        // so on API 26 to 29 this is false.
        return googleCache && (!SdkVersionCheck.isApi26OrLater() || Build.VERSION.SDK_INT >= 30);
    }
}
