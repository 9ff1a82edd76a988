/*
 * Wraps a settings API callback for one async setting request. When the result arrives, it first
 * removes its key from the manager's active keys, then forwards the result unchanged to the
 * wrapped callback.
 */
package unnamed;

import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

public final class AsyncSettingCallbackWrapper implements SettingsAPI.SetAsyncSettingCallback {
    public final AsyncSettingsManager manager;
    public final String key;
    public final SettingsAPI.SetAsyncSettingCallback callback;

    public AsyncSettingCallbackWrapper(AsyncSettingsManager asyncSettingsManager, String str, SettingsAPI.SetAsyncSettingCallback setAsyncSettingCallback) {
        this.manager = asyncSettingsManager;
        this.key = str;
        this.callback = setAsyncSettingCallback;
    }

    @Override
    public final void onAsyncSettingSet(Settings.SettingId settingId, AsyncSettingActionResponse asyncSettingActionResponse) {
        // Removing the key before forwarding means the key is already gone from the active keys by
        // the time the inner callback runs.
        this.manager.activeKeys.remove(this.key);
        this.callback.onAsyncSettingSet(settingId, asyncSettingActionResponse);
    }
}
