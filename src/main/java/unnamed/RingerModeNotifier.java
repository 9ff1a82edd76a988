/*
 * Reads the vibrate-on-ring setting, logs it and passes the new value to the COMLib app settings
 * as a changed setting.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.Settings;

public final class RingerModeNotifier {
    public static final void notifyVibrateOnRingChanged() {
        final boolean vibrateOnRing = CallActionHelper.ringerSettings.isVibrateOnRing();
        UiLog.debug("RingerModeReceiver", "notifyComlib", "New value: " + vibrateOnRing);
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_VIBRATEONRINGENABLED, vibrateOnRing);
    }
}
