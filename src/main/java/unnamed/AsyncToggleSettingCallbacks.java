package unnamed;

import android.util.Pair;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

/**
 * Receives the current state of a forwarding service (enabled flag and target) for a
 * ForwardToggleAction shown on screen.
 *
 * The flag becomes the toggle state; the whole pair is kept in the settings manager's pending map
 * under the toggle's key, where the target text setting (AsyncTextSettingForwardAction) reads the
 * target from. Unless the action's error handling takes the result, the screen is refreshed.
 */
public final class AsyncToggleSettingCallbacks implements SettingsAPI.GetAsyncSettingCallback<Pair<Boolean, URI>> {

    public final ToggleSetting.ForwardToggleAction action;
    public final ResultForwardingFragment fragment;

    public AsyncToggleSettingCallbacks(ToggleSetting.ForwardToggleAction action, ResultForwardingFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onAsyncSettingGet(Settings.SettingId settingId, AsyncSettingActionResponse response, Pair<Boolean, URI> value) {
        UiLog.debug("AsyncToggleSettingForwardAction", "onShow.getValue",
                "AsyncToggleSettingAction | " + action.key + " | result: " + response.getResult());
        if (value != null) {
            action.state = Boolean.TRUE.equals(value.first);
            InstanceHolder.getInstance().pending.put(action.key, value);
        }
        if (!action.handleResult(response.getResult(), fragment)) {
            BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
        }
    }
}
