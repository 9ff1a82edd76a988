package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the latest entry of one conversation reloaded for the chat list (a broadcast asked for
 * it) and hands it to the chat list manager as an updated entry, so the conversation's row is
 * refreshed the same way a history change event refreshes it.
 */
public final class ChatListReloadCallback implements HistoryAPI.ChatLoadedCallback {

    public final ChatListManagerImpl manager;

    public ChatListReloadCallback(ChatListManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onChatLoaded(List<HistoryEntry> list) {
        // An empty answer changes nothing; the entries-changed task ignores three empty lists.
        List<HistoryEntry> entries = list != null ? list : new ArrayList<HistoryEntry>();
        manager.onEventEntriesChanged(new ArrayList<HistoryEntry>(), entries, new ArrayList<HistoryID>());
    }
}
