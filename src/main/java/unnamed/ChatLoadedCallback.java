/*
 * Handles the result of a chat history load for OldestUnreadLoader. It records which history entry
 * to scroll to, then either starts a fresh history load or asks for the oldest unread entry at the
 * position saved at construction.
 */
package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.List;

public final class ChatLoadedCallback implements HistoryAPI.ChatLoadedCallback {
    public final OldestUnreadLoader controller;
    public final int position;

    public ChatLoadedCallback(OldestUnreadLoader controller, int positionToScrollTo) {
        this.controller = controller;
        this.position = positionToScrollTo;
    }

    @Override
    public final void onChatLoaded(List _entries) {
        OldestUnreadLoader controller = this.controller;
        // A null filterFactory means the loader has no receiver any more, so the event is only
        // logged.
        if (controller.filterFactory == null) {
            UiLog.debug("ChatHistoryController", "reloadHistory.loadChat", "Discarding event. mCallback is null");
        } else if (_entries.isEmpty()) {
            UiLog.warn("ChatHistoryController", "reloadHistory.loadChat", "An empty list was loaded");
            // An empty result resets the target id to (0, -1) and calls loadHistory(0, 64, false)
            // on the BaseChatFragment behind filterFactory.
            controller.lastHistoryId = new HistoryID(0, -1);
            ((BaseChatFragment) controller.filterFactory).loadHistory(0, 64, false);
        } else {
            // The first loaded entry becomes the scroll target before requestOldestUnread runs
            // with the saved position.
            controller.lastHistoryId = ((HistoryEntry) _entries.get(0)).getHistoryId();
            String msg = "reloadHistory.loadChat";
            StringBuilder sb = new StringBuilder();
            sb.append("mEntryToScrollToEntryId=");
            sb.append(DebugStrings.historyIdToString(controller.lastHistoryId));
            UiLog.debug("ChatHistoryController", msg, sb.toString());
            controller.requestOldestUnread(position);
        }
    }
}
