/*
 * Adapts two library callbacks, with kind choosing how onDeleteHistory acts. Kind 0 does no more
 * than touch its controller and the singleton holder. Kind 1, set by the three-argument
 * constructor taking a HistoryID, forwards the delete result to a wrapped callback when one is
 * present. onAsyncSettingGet treats target as a ToggleAction and callback as the owning fragment:
 * it records the fetched boolean as the toggle's state and lets the action handle the result. When
 * the action does not consume it, the fragment is told the state changed.
 */
package unnamed;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

public final class HistoryCallbackWrapper implements HistoryAPI.DeleteHistoryCallback, SettingsAPI.GetAsyncSettingCallback {
    /**
     * 0 or 1 when set by the general constructor; the HistoryID constructor always uses 1.
     */
    public final int kind;
    public final Object target;
    public final Object callback;

    public HistoryCallbackWrapper(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onDeleteHistory(boolean success) {
        switch (kind) {
            case 0:
                ((ChatActionsController)target).getClass();
                if (success) {
                    SingletonHolder.getInstance().getClass();
                }
                break;
            default:
                if (success) {
                    SingletonHolder singletonHolder = SingletonHolder.getInstance();
                    ListUtils2.listOf((HistoryID) target);
                    singletonHolder.getClass();
                }
                // A null callback is allowed and simply skipped.
                HistoryAPI.DeleteHistoryCallback deleteHistoryCallback = (HistoryAPI.DeleteHistoryCallback)callback;
                if (deleteHistoryCallback != null) {
                    deleteHistoryCallback.onDeleteHistory(success);
                }
        }
    }

    @Override
    public final void onAsyncSettingGet(Settings.SettingId settingKey, AsyncSettingActionResponse response, Object arg) {
        Boolean value = (Boolean)arg;
        ToggleSetting.ToggleAction action = (ToggleSetting.ToggleAction) target;
        UiLog.debug("AsyncToggleSettingAction", "setCallBarringOutgoingUnconditional.onShow.getValue", "onShow. AsyncToggleSettingAction | " + action.key + " | result : " + response.getResult());
        // A null value counts as false, because only Boolean.TRUE sets the state.
        action.state = Boolean.TRUE.equals(value);
        Object callback2 = callback;
        // handleResult returning true means the action took care of the result; only otherwise is
        // the fragment refreshed.
        if (!action.handleResult(response.getResult(), (ResultForwardingFragment)callback2)) {
            BaseSetting.SettingCallbacks.notifyStateChanged((ResultForwardingFragment)callback2);
        }
    }

    public HistoryCallbackWrapper(HistoryID target, URI uri, DeleteHistoryListener callback) {
        this.kind = 1;
        this.target = target;
        this.callback = callback;
    }
}
