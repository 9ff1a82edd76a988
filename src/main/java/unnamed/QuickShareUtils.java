/*
 * Static rules for the quick share modes: duration and size limits, whether a mode is offered or
 * can be toggled, and whether its permissions and device settings are ready. Mode 0 needs the
 * camera, mode 1 records audio, mode 2 needs location and mode 3 needs no permission. Limits and
 * flags come from RemoteConfig, except the location feature flag and mode 4's MmsHelpers maximum.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.COMLibApp;

public final class QuickShareUtils {
    @NonNull
    public static Pair<Long, Long> getQuickShareDurations(int quickShareMode) {
        // Modes outside 1 to 4, including 0, fall through and return (0, 0).
        long minDuration = 0;
        long maxDuration = 0;

        switch (quickShareMode) {
            case 1:
                // Every listed mode shares the same fixed minimum of 180000.
                minDuration = 180000;
                // Mode 1 (audio) uses the audio maximum, and modes 2 and 3 share the other one.
                maxDuration = RemoteConfig.instance.getMaxAudioDuration();
                break;
            case 2:
                minDuration = 180000;
                maxDuration = RemoteConfig.instance.getMaxDuration();
                break;
            case 3:
                minDuration = 180000;
                maxDuration = RemoteConfig.instance.getMaxDuration();
                break;
            case 4:
                minDuration = 180000;
                // Mode 4 takes its maximum from the MMS helper for the app context rather than
                // from RemoteConfig.
                maxDuration = MmsUtils.MmsHelpers.maxMmsSize(COMLibApp.getContext());
                break;
        }

        return new Pair<>(minDuration, maxDuration);
    }

    /**
     * Limits of a quick share audio recording for a peer reached with the given file transfer
     * tech (TechUtils' ftTech: 0 when only xMS can carry the file): (longest recording in
     * milliseconds, largest file in bytes). The size limit is the MMS limit over xMS and the RCS
     * file transfer limit otherwise.
     */
    @NonNull
    public static Pair<Long, Long> getLimits(int ftTech) {
        long timeLimit = RemoteConfig.instance.getMaxAudioDuration();
        long sizeLimit = ftTech == 0 ? RemoteConfig.instance.getMaxMmsSize() : RemoteConfig.instance.getMaxRcsFileSize();
        return new Pair<>(timeLimit, sizeLimit);
    }

    public static boolean isQuickShareActionAvailable(int quickShareMode) {
        // Modes 0, 1 and 3 follow the RemoteConfig quick share switch, mode 2 follows the
        // geolocation push feature instead, and any other value is logged and refused.
        switch (quickShareMode) {
            case 0:
                return RemoteConfig.instance.isQuickShareEnabled();
            case 2:
                return ServiceFeatures.isGeolocPushEnabled();
            case 1:
                return RemoteConfig.instance.isQuickShareEnabled();
            case 3:
                return RemoteConfig.instance.isQuickShareEnabled();
            default:
                LogHelper.warn(quickShareMode, "Invalid quickShareMode= ", "QuickShareUtils", "isQuickShareActionAvailable");
                return false;
        }
    }

    public static boolean isQuickShareActionToggleAvailable(int quickShareMode) {
        // Availability is checked first, so a mode switched off by configuration is never
        // toggleable; among the available modes, only 3 is excluded.
        if (!isQuickShareActionAvailable(quickShareMode)) {
            return false;
        }

        switch (quickShareMode) {
            case 0:
            case 1:
            case 2:
                return true;
            case 3:
                return false;
            default: {
                LogHelper.warn(quickShareMode, "Invalid quickShareMode= ", "QuickShareUtils", "isQuickShareActionToggleAvailable");
                return false;
            }
        }
    }

    public static boolean verifyQuickShareModePermissions(int quickShareMode, FragmentActivity activity, ResultForwardingFragment fragment) {
        switch (quickShareMode) {
            case 0:
                // Each missing-permission branch requests the permissions with request code 56 and
                // returns false, so the caller must retry after the permission result instead of
                // proceeding.
                if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.CAMERA)) {
                    PermissionUtils.requestPermissionsFromList(activity, new String[]{Manifest.permission.CAMERA}, 56);
                    return false;
                }
                break;
            case 2:
                // Either location permission is enough; only when both are missing are both
                // requested together.
                if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                        && !PermissionUtils.areAllPermissionsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    PermissionUtils.requestPermissionsFromList(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 56);
                    return false;
                }

                LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                // Even with permission, a location fix needs the GPS or network provider on; with
                // both off, the user gets the location-disabled dialog through the fragment.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    LocationUtils.showLocationDisabledDialog(fragment);
                    return false;
                }
                break;
            case 1:
                if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.RECORD_AUDIO)) {
                    PermissionUtils.requestPermissionsFromList(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 56);
                    return false;
                }
                break;
            case 3:
                // Mode 3 needs no permission and always passes.
                break;
            default:
                LogHelper.warn(quickShareMode, "Invalid quick share mode= ", "QuickShareUtils", "verifyQuickShareModePermissions");
                return false;
        }

        return true;
    }

}
