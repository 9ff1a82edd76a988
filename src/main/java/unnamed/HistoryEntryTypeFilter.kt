/*
 * Predicate that matches history entries whose entry type is 512.
 */
package unnamed

import com.dortatra.wcl.HistoryEntry

object HistoryEntryTypeFilter : (HistoryEntry) -> Boolean {
    override fun invoke(entry: HistoryEntry): Boolean {
        return entry.historyId.entryType == 512
    }
}
