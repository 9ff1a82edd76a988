package unnamed;

import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

public final class CallBarringSettingCallback implements SettingsAPI.GetAsyncSettingCallback
{
    public final AsyncToggleSetting owner;
    public final ResultForwardingFragment screen;

    public CallBarringSettingCallback(final AsyncToggleSetting owner,
                                      final ResultForwardingFragment screen){
        this.owner = owner;
        this.screen = screen;
    }

    @Override
    public void onAsyncSettingGet(final Settings.SettingId settingID, final AsyncSettingActionResponse response,
                                  final Object value) {
        // A null value gives null, not false.
        final Boolean incomingEnabled = (Boolean)value;
        final AsyncToggleSetting prefSetting = this.owner;
        UiLog.debug(prefSetting.logContext.tag, "setCallBarringIncomingEnabled.onShow.getValue", "AsyncToggleSettingAction | "
                + prefSetting.settingName + " | result: " + response.getResult());
        prefSetting.value = incomingEnabled;
        final AsyncSettingActionResponse.Result result = response.getResult();
        final ResultForwardingFragment screen = this.screen;
        // The state change is notified only when handleResult returns false.
        if (!prefSetting.handleResult(result, screen))
        {
            BaseSetting.callbacks.notifyStateChanged(screen);
        }
    }
}
