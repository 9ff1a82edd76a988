package unnamed;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders call log entries newest first, as the call log adapter keeps them; entries without a
 * timestamp go last.
 */
public final class CallLogEntryComparator implements Comparator<CallLogEntry> {
    public static final CallLogEntryComparator INSTANCE = new CallLogEntryComparator();

    private CallLogEntryComparator() {
    }

    @Override
    public int compare(CallLogEntry first, CallLogEntry second) {
        Date firstTime = first.timestamp;
        Date secondTime = second.timestamp;
        if (firstTime == null || secondTime == null) {
            return firstTime == secondTime ? 0 : (firstTime == null ? 1 : -1);
        }
        return secondTime.compareTo(firstTime);
    }
}
