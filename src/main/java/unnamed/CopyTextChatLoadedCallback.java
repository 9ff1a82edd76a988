/*
 * Copies the text of the first entry returned by a history load into the chat screen through
 * ChatUtils. It logs a warning and does nothing when the list is empty or that entry is null.
 */
package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.List;

/**
 * Copies the text of the first loaded history entry.
 */
public final class CopyTextChatLoadedCallback implements HistoryAPI.ChatLoadedCallback {

    public final ResultForwardingFragment chatScreen;

    public CopyTextChatLoadedCallback(final ResultForwardingFragment chatScreen) {
        this.chatScreen = chatScreen;
    }

    @Override
    public void onChatLoaded(List result) {
        if (result.isEmpty()) {
            UiLog.warn("MediaExchangeUtils", "doCopyText.loadEntriesIds", "History entries list is empty!");
            return;
        }

        // Only index 0 is read; any further entries in the result are ignored.
        final HistoryEntry entry = (HistoryEntry) result.get(0);
        if (entry == null) {
            UiLog.warn("MediaExchangeUtils", "doCopyText.loadEntriesIds", "Null history entry found!");
        } else {
            ChatUtils.copyEntryText(entry, this.chatScreen);
        }

    }

}
