/*
 * Serves two unrelated callbacks from one object, casting owner and state differently in each: as
 * a bottom sheet controller and a saved Bundle when the list range changes, and as a
 * revoke-entries fragment and a chat URI when history entries load. Each instance must only reach
 * the callback its constructor arguments match, since the other callback's casts would throw.
 */
package unnamed;

import android.os.Bundle;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.List;

public final class ChatLoadObserver implements HistoryAPI.ChatLoadedCallback, ItemRangeListener {

    public final Object owner;
    public final Object state;

    public ChatLoadObserver(Object owner, Object state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        BottomSheetController controller = (BottomSheetController) owner;
        Bundle state = (Bundle) this.state;

        // A Bundle without current_state reads as 0 and collapses; 2 expands, 3 moves to state 3
        // only if not already there, and any other value does nothing.
        switch (state.getInt("current_state", 0)) {
            case 0:
            case 1:
                controller.collapse(false);
                break;
            case 2:
                controller.expand(false);
                break;
            case 3:
                if (controller.state != 3) {
                    controller.setBehaviorEnabled(true);
                    controller.setOffset(controller.getCollapsedOffset());
                    controller.setState(3);
                }
        }
    }

    @Override
    public void onChatLoaded(List list) {
        BroadcastRevokeEntriesFragment fragment = (BroadcastRevokeEntriesFragment) owner;
        if (ListUtils2.isNullOrEmpty(list)) {
            UiLog.debug(fragment.logTag, "updateRevokeMessageEntry.loadEntriesIds", "History entries empty");
            return;
        }
        fragment.runOnUiThread(new LoadEntriesRunnable(fragment, list, (URI) state));
    }
}
