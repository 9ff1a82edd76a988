package unnamed;

import com.dortatra.wcl.HistoryEntryCallGroup;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders the loaded call groups newest first by their last entry, the order the call log adapter
 * keeps (CallLogEntryComparator); groups without a last entry or timestamp go last.
 */
public final class CallGroupItemHandler implements Comparator<HistoryEntryCallGroup> {
    public static final CallGroupItemHandler INSTANCE = new CallGroupItemHandler();

    private CallGroupItemHandler() {
    }

    @Override
    public int compare(HistoryEntryCallGroup first, HistoryEntryCallGroup second) {
        Date firstTime = timestampOf(first);
        Date secondTime = timestampOf(second);
        if (firstTime == null || secondTime == null) {
            return firstTime == secondTime ? 0 : (firstTime == null ? 1 : -1);
        }
        return secondTime.compareTo(firstTime);
    }

    private static Date timestampOf(HistoryEntryCallGroup group) {
        if (group == null || group.getLastEntry() == null) {
            return null;
        }
        return group.getLastEntry().getHistoryTimestamp();
    }
}
