/*
 * Holds settings helpers for typing notifications and Voice over Wi-Fi. Three eagerly built
 * instances and one lazily assigned IntentCreator are kept in static fields. The typing-mode
 * calculation reads remote configuration and user settings through SettingsManager, which must
 * therefore be available before any of these methods is called.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.URI;

public final class TypingNotificationHelper implements NabTaskHost, VoWifiService {
    @NonNull
    public static final TypingNotificationHelper defaultInstance = new TypingNotificationHelper();
    @NonNull
    public static final TypingNotificationHelper alternateInstance = new TypingNotificationHelper();
    @NonNull
    public static final TypingNotificationHelper extraInstance = new TypingNotificationHelper();
    /**
     * Empty until getSharedInstance is first called.
     */
    public static IntentCreator sharedInstance;

    @InternalApi
    public static void requireNonNull(Object value, String str) {
        if (value == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Mode 1 uses the typing setting, using the chatbot rule when the URI is a valid chatbot. Mode
     * 0 adds the "setting_send_typing_notification" setting (0 or 1) to a display-switch term.
     * That term is 0 when the remote value is 1 and 1 otherwise, including when it is absent (-1).
     * For example, the setting on with the value absent gives 2, and the setting on with the value
     * 1 gives 1. Any other mode gives 0.
     */
    public static int getTypingNotificationMode(@NonNull URI uri, int i) {
        AppSettingsManager settings;
        if (i != 0) {
            if (i == 1) {
                if (ChatbotsUtils.isChatbotValid(uri)) {
                    settings = (AppSettingsManager) SettingsManager.getInstance();
                    AppSettingKey<Boolean> settingKey2 = AppSettingKey.sendTypingNotification;
                    return settings.getSettingValueOrDefault(settingKey2).booleanValue() ? 1 : 0;
                }
                return isTypingNotificationEnabled() ? 1 : 0;
            }
            return 0;
        }
        int displaySwitchMode = RemoteConfig.instance.getInt("/application/serviceproviderext/messaging/displaynotificationswitch", -1) == 1 ? 0 : 1;
        settings = (AppSettingsManager) SettingsManager.getInstance();
        return (settings.isSettingActive(settings.getFirstSetting("setting_send_typing_notification"), false) ? 1 : 0) + displaySwitchMode;
    }

    /**
     * Lazily assigns IntentCreator.INSTANCE, checking again inside a lock on IntentCreator.class
     * so concurrent first calls assign it once.
     */
    public static IntentCreator getSharedInstance() {
        if (sharedInstance == null) {
            synchronized (IntentCreator.class) {
                if (sharedInstance == null) {
                    sharedInstance = IntentCreator.INSTANCE;
                }
            }
        }
        return sharedInstance;
    }

    /**
     * The user setting counts only when the service is provisioned or SMS over IP is enabled.
     * Otherwise the result is false whatever the setting says.
     */
    public static boolean isTypingNotificationEnabled() {
        if (!RemoteConfig.instance.isProvisioned() && !ServiceFeatures.isSmsOverIpEnabled()) {
            return false;
        }
        return ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.sendTypingNotification).booleanValue();
    }

    /**
     * Voice over Wi-Fi is configured on when either the call or the chat controller enables it
     * (the two keys ServiceFeatures.ensureVoiceOverWifiSetting reads).
     */
    @Override
    public boolean isVoWifiFeatureEnabled() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        return remoteConfig.getBoolean("/wcl/call/voiceoverwifi/enabled", false)
                || remoteConfig.getBoolean("/wcl/chatcontroller/voiceoverwifi/enabled", false);
    }

    /**
     * On when Wi-Fi is connected and the current network is whitelisted for voice over Wi-Fi (the
     * flag that the VoWiFi tile toggles through ChatFlagUpdateTask).
     */
    @Override
    public boolean isVoWifiCurrentlyEnabled() {
        if (!com.lanretix.android.cmail.utils.DeviceUtils.isWifiConnected()) {
            return false;
        }
        // A network with no rating, such as an unknown SSID, counts as not enabled.
        NetworkRating rating = VoWifiUtils.findNetworkRating(com.lanretix.android.cmail.utils.DeviceUtils.getWifiSsid());
        return rating != null && rating.whitelisted;
    }
}
