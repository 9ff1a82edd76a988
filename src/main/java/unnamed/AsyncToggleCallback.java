/*
 * Receives the outcome of an asynchronous setting change for a toggle item. It logs the result
 * with the item key, then hands the result and the result-forwarding fragment to the toggle.
 * Owner, listener and adapter are stored untyped and cast when the callback fires.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

public final class AsyncToggleCallback implements SettingsAPI.SetAsyncSettingCallback {

    public final Object owner;
    public final Object listener;
    public final Object adapter;

    public AsyncToggleCallback(Object owner, Object listener, Object adapter) {
        this.owner = owner;
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onAsyncSettingSet(Settings.SettingId settingId, AsyncSettingActionResponse actionResponse) {
        ToggleSetting.ToggleAction settingItem = (ToggleSetting.ToggleAction) owner;
        UiLog.debug("AsyncToggleSettingAction", "setCallBarringOutgoingUnconditional.onStateChanged.setValue", "onStateChanged. AsyncToggleSettingAction | " + settingItem.key + " |  onAsyncSettingSet " + actionResponse.getResult());
        // When handleResult returns false, the whole adapter is told to redraw, so the toggle row
        // is drawn again from the current data.
        if (!settingItem.handleResult(actionResponse.getResult(), (ResultForwardingFragment) listener)) {
            ((SafeNotifyRecyclerAdapter) (RecyclerView.Adapter) adapter).notifyDataSetChangedSafely();
        }
    }
}
