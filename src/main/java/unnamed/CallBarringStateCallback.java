package unnamed;

import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

/**
 * Receives the state of a call barring service from the network for the toggle shown on screen:
 * the flag becomes the toggle state, then the screen is refreshed unless the result is an error
 * that the toggle reports.
 */
public final class CallBarringStateCallback implements SettingsAPI.GetAsyncSettingCallback<Boolean> {

    public final ToggleSetting.ToggleAction action;
    public final ResultForwardingFragment fragment;

    public CallBarringStateCallback(ToggleSetting.ToggleAction action, ResultForwardingFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onAsyncSettingGet(Settings.SettingId settingId, AsyncSettingActionResponse response, Boolean value) {
        UiLog.debug("AsyncToggleSettingAction", "onShow.getValue",
                "AsyncToggleSettingAction | " + action.key + " | result: " + response.getResult() + " | enabled: " + value);
        action.state = Boolean.TRUE.equals(value);
        if (!action.handleResult(response.getResult(), fragment)) {
            BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
        }
    }
}
