package unnamed;

import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;

/**
 * Feature check of the auto download over the mobile network setting: the operator turns file
 * transfer auto-accept on and the device has a mobile network. As the reset handler of the post
 * call setting it removes the stored post call choice.
 */
public final class FtNetworkChecks implements FeatureToggle, ChatbotSettingsListener {
    @Override
    public final boolean isFeatureEnabled() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        return remoteConfig.isAvailable()
                && remoteConfig.getInt("/application/im/ftautaccept", 0) == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES.ordinal()
                && (DeviceUtils.hasTelephony || DeviceUtils.hasMobileData);
    }

    @Override
    public final void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("cs_calls_post_call");
    }
}
