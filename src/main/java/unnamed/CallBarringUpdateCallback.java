package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

/**
 * Result of changing a call barring service: a failure is reported by the toggle, then every row
 * of the list is attached again so it shows the current state.
 */
public final class CallBarringUpdateCallback implements SettingsAPI.SetAsyncSettingCallback {

    public final ToggleSetting.ToggleAction action;
    public final ResultForwardingFragment fragment;
    public final RecyclerView.Adapter adapter;

    public CallBarringUpdateCallback(ToggleSetting.ToggleAction action, ResultForwardingFragment fragment, RecyclerView.Adapter adapter) {
        this.action = action;
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onAsyncSettingSet(Settings.SettingId settingId, AsyncSettingActionResponse response) {
        UiLog.debug("AsyncToggleSettingAction", "onStateChanged.setValue",
                "AsyncToggleSettingAction | " + action.key + " | onAsyncSettingSet " + response.getResult());
        if (response.getResult() != AsyncSettingActionResponse.Result.SUCCESS) {
            action.handleResult(response.getResult(), fragment);
        }
        SettingsListAdapter listAdapter = (SettingsListAdapter) this.adapter;
        for (BaseSetting settingItem : listAdapter.items) {
            settingItem.getCallbacks().onAttached(listAdapter.fragment);
        }
    }
}
