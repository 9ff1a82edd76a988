/*
 * Handles the history entries loaded for one call. When the list is non-empty and the binder's
 * chat fragment is still alive, it uses only the first entry. If that entry's type is 8, 16 or 32,
 * it posts a BackgroundTaskRunnable of kind 3 with the binder and the entry to the fragment's UI
 * thread. Any other type, an empty list or a dead fragment leads only to the debug log.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.List;

public final class ChatLoadedHandler implements HistoryAPI.ChatLoadedCallback {

    public final CallEntryMessageBinder binder;
    public final Call call;

    public ChatLoadedHandler(CallEntryMessageBinder binder, Call call) {
        this.binder = binder;
        this.call = call;
    }

    @Override
    public void onChatLoaded(List list) {
        BaseChatMessage message = binder;
        UiLog.debug(message.logTag, "processCallClickEnrichedCallData.loadCallEntries", "entryID= " + call.getId() + " | list= " + list);
        ResultForwardingFragment fragment = message.chatContext;
        fragment.getClass();
        if (FragmentUtils.isFragmentAlive(fragment) && !list.isEmpty()) {
            HistoryEntry entry = (HistoryEntry) list.get(0);
            int entryType = entry.getHistoryId().getEntryType();
            if (entryType == 8 || entryType == 16 || entryType == 32) {
                fragment.runOnUiThread(new BackgroundTaskRunnable(3, message, entry));
            }
        }
    }
}
