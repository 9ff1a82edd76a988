/*
 * Reacts to the outcome of an asynchronous toggle write: it logs the result with the presenter's
 * tag and key, then has the presenter compare it with the expected value. Only when they differ is
 * the list refreshed, so the row stops showing a state the write did not reach.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

public final class CallBarringToggleCallback implements SettingsAPI.SetAsyncSettingCallback {

    public final CallBarringTogglePresenter presenter;

    public final ResultForwardingFragment expectedValue;

    /**
     * Must be a SafeNotifyRecyclerAdapter at runtime, since onAsyncSettingSet casts it before
     * refreshing.
     */
    public final RecyclerView.Adapter  adapter;

    public CallBarringToggleCallback(final CallBarringTogglePresenter presenter, final ResultForwardingFragment expectedValue, final RecyclerView.Adapter adapter) {
        this.presenter = presenter;
        this.expectedValue = expectedValue;
        this.adapter = adapter;
    }

    @Override
    public final void onAsyncSettingSet(final Settings.SettingId settingId, final AsyncSettingActionResponse asyncSettingActionResponse) {
        UiLog.debug(this.presenter.setting.tag, "setCallBarringIncomingEnabled.onStateChanged.setValue", "AsyncToggleSettingAction | " + this.presenter.settingKey + " |  | " + "onAsyncSettingSet" + " " + asyncSettingActionResponse.getResult());
        if (!this.presenter.isExpectedResult(asyncSettingActionResponse.getResult(), this.expectedValue)) {
            ((SafeNotifyRecyclerAdapter)this.adapter).refresh();
        }
    }
}
