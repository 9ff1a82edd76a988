/*
 * Asks the history API for the offset of the oldest unread entry in a chat, reporting to an
 * OldestUnreadOffsetCallback that also gets the history size.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.HistoryID;

public final class OldestUnreadLoader {
    public FilterFactory filterFactory;
    public HistoryID historyId;
    public HistoryID lastHistoryId;

    public interface FilterFactory {
        HistoryFilter createFilter(int first, int count, boolean unreadEntry);
    }

    public final void requestOldestUnread(int historySize) {
        OldestUnreadOffsetCallback oldestUnreadOffsetCallback = new OldestUnreadOffsetCallback(this, historySize);
        // filterFactory must be a BaseChatFragment or these casts fail; the filter covers only the
        // first entry, with mask bits removed from the fragment's history types.
        HistoryFilter historyFilter = ((BaseChatFragment) this.filterFactory).createFilter(0, 1, false);
        int entryTypes = ((BaseChatFragment) this.filterFactory).getHistoryTypes();
        HistoryEntryMask historyEntryMask = HistoryEntryMask.INSTANCE;
        historyFilter.setTypes(entryTypes & ~0x1d02f8);
        COMLibApp.comLibCoreInstance().apis().history().retrieveOffsetOldestUnreadEntry(oldestUnreadOffsetCallback, ((BaseChatFragment) this.filterFactory).chatUri, historyFilter);
    }
}
