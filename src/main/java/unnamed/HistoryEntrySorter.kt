package unnamed

import com.dortatra.wcl.HistoryEntry

/**
 * Orders history entries by history timestamp, oldest first, so the newest copy of an entry is the
 * last one in a sorted list (entries without a timestamp come first).
 */
object HistoryEntrySorter : Comparator<HistoryEntry> {

    override fun compare(first: HistoryEntry, second: HistoryEntry): Int =
        compareValues(first.historyTimestamp, second.historyTimestamp)
}
