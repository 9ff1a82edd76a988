/*
 * Wraps a settings get callback so that, when the result arrives, the key is removed from the
 * owner's activeKeys and then the result is forwarded unchanged.
 */
package unnamed;

import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

public final class GetSettingCallback implements SettingsAPI.GetAsyncSettingCallback {
    public final AsyncSettingsManager owner;
    public final String key;
    public final SettingsAPI.GetAsyncSettingCallback callback;

    public GetSettingCallback(AsyncSettingsManager asyncSettingsManager, String key, SettingsAPI.GetAsyncSettingCallback getAsyncSettingCallback) {
        this.owner = asyncSettingsManager;
        this.key = key;
        this.callback = getAsyncSettingCallback;
    }

    @Override
    public final void onAsyncSettingGet(Settings.SettingId settingId, AsyncSettingActionResponse asyncSettingActionResponse, Object obj) {
        // Removal comes first, so the key is already out of activeKeys when the wrapped callback
        // runs.
        this.owner.activeKeys.remove(this.key);
        this.callback.onAsyncSettingGet(settingId, asyncSettingActionResponse, obj);
    }
}
