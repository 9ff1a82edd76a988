/*
 * Handles the reply to an asynchronous toggle-setting change. It logs the outcome and lets the
 * toggle action deal with any non-success result using the fragment that holds its state. It then
 * re-runs every list item's attach callback so the rows show current values. The refresh happens
 * whether or not the change succeeded.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

public final class AsyncToggleSettingCallback implements SettingsAPI.SetAsyncSettingCallback
{
    public final ToggleSetting.ForwardToggleAction action;
    public final ResultForwardingFragment stateHolder;
    public final RecyclerView.Adapter adapter;

    @Override
    public final void onAsyncSettingSet( Settings.SettingId settingId, AsyncSettingActionResponse asyncSettingResponse )
    {
        final ToggleSetting.ToggleAction action = this.action;
        UiLog.debug( "AsyncToggleSettingForwardAction", "performSet.setValue", "AsyncToggleSettingAction | " + action.key + " | onStateChanged | onAsyncSettingSet " + asyncSettingResponse.getResult() );
        AsyncSettingActionResponse.Result result = asyncSettingResponse.getResult();
        AsyncSettingActionResponse.Result success = AsyncSettingActionResponse.Result.SUCCESS;
        // A SUCCESS result skips handleResult and goes straight to the refresh below.
        if ( result != success )
        {
            ResultForwardingFragment fragment = stateHolder;
            AsyncSettingActionResponse.Result result2 = asyncSettingResponse.getResult();
            action.handleResult( result2, fragment );
        }

        // The cast requires the adapter passed in to be a SettingsListAdapter; any other adapter
        // throws ClassCastException here.
        SettingsListAdapter adapter = (SettingsListAdapter) this.adapter;
        // Calling onAttached again with the adapter's fragment makes each row re-read its setting
        // after the change.
        for (BaseSetting settingItem : adapter.items){
            settingItem.getCallbacks().onAttached(adapter.fragment);
        }

    }

    public AsyncToggleSettingCallback( final ToggleSetting.ForwardToggleAction action, final ResultForwardingFragment stateHolder, final RecyclerView.Adapter adapter )
    {
        this.action = action;
        this.stateHolder = stateHolder;
        this.adapter = adapter;
    }
}
