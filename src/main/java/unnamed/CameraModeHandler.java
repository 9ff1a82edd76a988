/*
 * Answers a feature check according to a fixed mode. Mode 2 answers false. Mode 3 calls
 * ServiceFeatures.ensureVoiceOverWifiSetting and then answers false. Any other mode returns
 * RemoteConfig.instance.enabled. onAvailabilityChanged only reads CameraUtils.shortAnimTime.
 */
package unnamed;

import com.lanretix.android.cmail.media.camera.CameraUtils;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public final class CameraModeHandler implements AvailabilityListener, FeatureToggle {

    public final int mode;

    public CameraModeHandler(int mode) {
        this.mode = mode;
    }

    /**
     * Stores the matcher in insertion order and returns the compiled nextRegex, so calls can be
     * chained one pattern after another.
     */
    public static Pattern addPattern(Pattern pattern, String input, LinkedHashMap map, String value, String nextRegex) {
        map.put(pattern.matcher(input), value);
        return Pattern.compile(nextRegex);
    }

    @Override
    public void onAvailabilityChanged(final boolean available) {
        int closeCameraAnimTime = CameraUtils.shortAnimTime;
    }

    @Override
    public boolean isFeatureEnabled() {
        switch (mode) {
            case 2:
                return false;
            case 3:
                ServiceFeatures.ensureVoiceOverWifiSetting();
                return false;
            default:
                return RemoteConfig.instance.enabled;
        }
    }
}
