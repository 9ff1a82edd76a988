/*
 * Handles the result of looking up the oldest unread history entry, then asks the chat fragment to
 * load history around it. It stores the found entry's HistoryID on the loader, or the placeholder
 * HistoryID(0, -1) when the list is empty. The load start comes from unreadOffset, or from
 * fallbackOffset when unreadOffset is negative and an entry was found. Nothing happens when the
 * loader's filterFactory is null.
 */
package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.List;

/**
 * Callback to handle the loading of the oldest unread HistoryEntry
 */
public final class OldestUnreadLoadedCallback implements HistoryAPI.ChatLoadedCallback
{

    public final OldestUnreadLoader controller;

    public final int unreadOffset;

    public final int fallbackOffset;

    public OldestUnreadLoadedCallback(OldestUnreadLoader controller, int unreadOffset, int fallbackOffset)
    {
        this.controller = controller;
        this.unreadOffset = unreadOffset;
        this.fallbackOffset = fallbackOffset;
    }

    @Override
    public final void onChatLoaded(List<HistoryEntry> list)
    {
        // filterFactory is also the fragment that gets reloaded, so if it has been cleared the
        // result is dropped. The later casts to BaseChatFragment rely on it being one.
        if (controller.filterFactory == null)
        {
            UiLog.debug("ChatHistoryController", "retrieveOldestUnreadEntryAndLoadHistory.retrieveOffsetOldestUnreadEntry.loadChat",
                        "Discarding event. mCallback is null");
            return;
        }

        if (list.isEmpty())
        {
            UiLog.warn("ChatHistoryController", "retrieveOldestUnreadEntryAndLoadHistory.retrieveOffsetOldestUnreadEntry.loadChat",
                       "reloadHistory.onHistoryLoaded. An empty list was loaded");

            controller.historyId = new HistoryID(0, -1);
            // The start is the offset minus 32, floored at 0: unreadOffset 50 loads from 18, and
            // 32 or less loads from 0. 64 is passed on every call.
            if (unreadOffset >= 0)
            {
                if (unreadOffset > 32)
                {
                    ((BaseChatFragment) controller.filterFactory).loadHistory(unreadOffset - 32, 64, false);
                }
                else
                {
                    ((BaseChatFragment) controller.filterFactory).loadHistory(0, 64, false);
                }
            }
            else
            {
                // With an empty list and a negative unreadOffset, lastHistoryId is also reset to
                // the placeholder and loading starts at 0 without using fallbackOffset.
                controller.lastHistoryId = new HistoryID(0, -1);
                ((BaseChatFragment) controller.filterFactory).loadHistory(0, 64, false);
            }
        }
        else
        {
            // Only the first entry of the list is used.
            final HistoryEntry historyEntry = list.get(0);
            UiLog.debug("ChatHistoryController",
                        "retrieveOldestUnreadEntryAndLoadHistory.retrieveOffsetOldestUnreadEntry.loadChat",
                        "reloadHistory.onHistoryLoaded. " + DebugStrings.historyEntryToString(historyEntry));

            controller.historyId = historyEntry.getHistoryId();
            UiLog.debug("ChatHistoryController",
                        "retrieveOldestUnreadEntryAndLoadHistory.retrieveOffsetOldestUnreadEntry.loadChat",
                        "reloadHistory.onHistoryLoaded. " + DebugStrings.historyIdToString(controller.historyId));

            if (unreadOffset >= 0)
            {
                if (unreadOffset > 32)
                {
                    ((BaseChatFragment) controller.filterFactory).loadHistory(unreadOffset - 32, 64, false);
                }
                else
                {
                    ((BaseChatFragment) controller.filterFactory).loadHistory(0, 64, false);
                }
            }
            else
            {
                // With no unread offset, the first entry also becomes lastHistoryId, and
                // fallbackOffset sets the start the same way: 40 loads from 8, and 20 loads from
                // 0.
                controller.lastHistoryId = historyEntry.getHistoryId();

                if (fallbackOffset > 32)
                {
                    ((BaseChatFragment) controller.filterFactory).loadHistory(fallbackOffset - 32, 64, false);
                }
                else
                {
                    ((BaseChatFragment) controller.filterFactory).loadHistory(0, 64, false);
                }
            }
        }
    }
}
