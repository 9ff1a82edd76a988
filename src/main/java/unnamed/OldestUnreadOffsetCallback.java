/*
 * Handles the offset of the oldest unread history entry and decides what chat history to load. If
 * filterFactory is null, the event is dropped. An offset of -1 resets historyId and loads a
 * 64-entry window placed by offsetLimit. Any other offset loads the single entry at that offset,
 * and that result goes on to OldestUnreadLoadedCallback.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.api.HistoryAPI;

public final class OldestUnreadOffsetCallback implements HistoryAPI.EntryOffsetCallback
{
    public final OldestUnreadLoader callbackHolder;
    public final int offsetLimit;
    
    public OldestUnreadOffsetCallback(final OldestUnreadLoader callbackHolder, final int offsetLimit) {
        this.callbackHolder = callbackHolder;
        this.offsetLimit = offsetLimit;
    }
    
    @Override
    public final void onEntryOffset(final int n) {
        final OldestUnreadLoader callbackHolder = this.callbackHolder;
        // filterFactory is the BaseChatFragment that history is loaded into; without it there is
        // nothing to load.
        if (callbackHolder.filterFactory == null) {
            UiLog.debug("ChatHistoryController", "retrieveOldestUnreadEntryAndLoadHistory.retrieveOffsetOldestUnreadEntry", "Discarding event. mCallback is null");
            return;
        }
        LogHelper.debug(n, "reloadHistory.onEntryOffset. offset=", "ChatHistoryController", "retrieveOldestUnreadEntryAndLoadHistory.retrieveOffsetOldestUnreadEntry");
        final int offsetLimit = this.offsetLimit;
        if (n == -1) {
            callbackHolder.historyId = new HistoryID(0, -1);
            if (offsetLimit >= 0) {
                // The window starts 32 entries before the limit when that stays non-negative: a
                // limit of 100 loads 64 entries from 68, while a limit of 32 or less loads from 0.
                if (offsetLimit > 32) {
                    ((BaseChatFragment)callbackHolder.filterFactory).loadHistory(offsetLimit - 32, 64, false);
                }
                else {
                    ((BaseChatFragment)callbackHolder.filterFactory).loadHistory(0, 64, false);
                }
            }
            else {
                // A negative limit also resets lastHistoryId and loads from the start.
                callbackHolder.lastHistoryId = new HistoryID(0, -1);
                ((BaseChatFragment)callbackHolder.filterFactory).loadHistory(0, 64, false);
            }
        }
        else {
            final BaseChatFragment baseChatFragment = (BaseChatFragment)callbackHolder.filterFactory;
            // Builds a filter for exactly one entry at offset n.
            final HistoryFilter filter = baseChatFragment.createFilter(n, 1, false);
            final int layoutResId = baseChatFragment.getHistoryTypes();
            final HistoryEntryMask mask = HistoryEntryMask.INSTANCE;
            // The fragment's history types are narrowed by a fixed bitmask before the query.
            filter.setTypes(layoutResId & 0xFFE2FD07);
            // The callback carries the limit and offset, so the loaded entry is handled with the
            // same window rules.
            COMLibApp.comLibCoreInstance().apis().history().loadChat(new OldestUnreadLoadedCallback(callbackHolder, offsetLimit, n), ((BaseChatFragment)callbackHolder.filterFactory).chatUri, filter, true);
        }
    }
}
