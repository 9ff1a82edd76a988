/*
 * Serves either as a history-delete callback or as a SIM state callback, and casts owner and
 * target to the type that role needs.
 */
package unnamed;

import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.api.SIMManagerAPI;
import com.dortatra.wcl.api.SIMManagerDefinitions;

public final class DeleteHistoryListener2 implements HistoryAPI.DeleteHistoryCallback, SIMManagerAPI.StateChangedEventCallback {

    public final Object owner;
    public final Object target;


    public DeleteHistoryListener2(Object owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onDeleteHistory(boolean success) {
        BaseChatFragment fragment = (BaseChatFragment) owner;
        LogHelper.debug(success, "success=", fragment.logTag, "deleteSelectedEntries.deleteHistoryIDs");

        // A failed deletion stops after logging. Only a success schedules the unhide check and
        // then posts DeferredTaskRunnable2 with code 1 to the UI thread.
        if (!success) return;
        SingletonHolder.getInstance().getClass();
        fragment.scheduleUnhideCheck();
        fragment.runOnUiThread(new DeferredTaskRunnable2(fragment, 1));
    }

    @Override
    public void onStateChanged(SIMManagerDefinitions.State state, SIMManagerDefinitions.Reason reason) {
        owner.getClass();
        BaseSetting.SettingCallbacks.notifyStateChanged((ResultForwardingFragment) target);
    }
}
