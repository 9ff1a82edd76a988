package unnamed

import com.dortatra.wcl.HistoryID

/**
 * Matches history entries whose entry type is 512.
 */
class EntryTypeFilter : (HistoryID) -> Boolean {
    override fun invoke(historyId: HistoryID): Boolean {
        // Compares the entry type exactly, so any other value in the same field does not match.
        return historyId.getEntryType() == 512
    }

    companion object {
        /**
         * Stateless, so this one shared instance can be reused.
         */
        @JvmField
        val ENTRY_TYPE_FILTER: EntryTypeFilter = EntryTypeFilter()
    }
}
