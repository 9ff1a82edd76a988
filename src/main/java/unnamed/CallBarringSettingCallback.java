/*
 * Receives the asynchronous result of reading the incoming call-barring setting and pushes it into
 * a toggle action. It logs the result code, sets the toggle's state from the returned value, and
 * passes the result code and screen to the action's handleResult. Only when that returns false
 * does it send the generic state-changed notification to the screen.
 */
package unnamed;

import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

public final class CallBarringSettingCallback implements SettingsAPI.GetAsyncSettingCallback
{
    public final ToggleSetting.ToggleAction owner;
    public final ResultForwardingFragment screen;

    public CallBarringSettingCallback(final ToggleSetting.ToggleAction owner,
                                      final ResultForwardingFragment screen){
        this.owner = owner;
        this.screen = screen;
    }

    @Override
    public void onAsyncSettingGet(final Settings.SettingId settingID, final AsyncSettingActionResponse response,
                                  final Object value) {
        // A null value (no value from the service) leaves the toggle off.
        final Boolean incomingEnabled = (Boolean)value;
        final ToggleSetting.ToggleAction prefSetting = this.owner;
        UiLog.debug("AsyncToggleSettingAction", "setCallBarringIncomingEnabled.onShow.getValue", "AsyncToggleSettingAction | "
                + prefSetting.key + " | result: " + response.getResult());
        // The state is written before handleResult runs, so the toggle already holds the new value
        // whichever path follows; both FALSE and null give off.
        prefSetting.state = Boolean.TRUE.equals(incomingEnabled);
        final AsyncSettingActionResponse.Result result = response.getResult();
        final ResultForwardingFragment screen = this.screen;
        // The generic state-change notification is sent only when handleResult returns false.
        if (!prefSetting.handleResult(result, screen))
        {
            BaseSetting.SettingCallbacks.notifyStateChanged(screen);
        }
    }
}
