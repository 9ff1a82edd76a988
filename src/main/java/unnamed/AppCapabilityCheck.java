/*
 * Serves two roles: as a version extractor it reports an app's target SDK level as text, and as a
 * feature toggle it ORs remote and service flags, with the set of flags chosen by the mode given
 * at construction.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class AppCapabilityCheck implements LibraryVersionComponent.VersionExtractor<Context>, FeatureToggle {
    public final int mode;

    public AppCapabilityCheck(int mode) {
        this.mode = mode;
    }

    /**
     * Adds the boolean's hash to hash and multiplies the sum; for example hash 5, multiplier 31
     * and true give (1231 + 5) * 31 = 38316, while false gives (1237 + 5) * 31 = 38502.
     */
    public static int combineHash(int hash, int multiplier, boolean flag) {
        return (Boolean.hashCode(flag) + hash) * multiplier;
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // When there is no ApplicationInfo the result is an empty string rather than null.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public boolean isFeatureEnabled() {
        // Mode 2 ignores the app flag; every other mode, 0 included, also turns on when
        // ServiceFeatures.isAppFlagEnabled() is true, and the || chain stops at the first true
        // check.
        switch (mode) {
            case 2:
                return RemoteConfig.instance.isAvailable() || ServiceFeatures.isSmsOverIpEnabled();
            default:
                return RemoteConfig.instance.isAvailable() || ServiceFeatures.isSmsOverIpEnabled()
                        || ServiceFeatures.isAppFlagEnabled();
        }
    }
}
