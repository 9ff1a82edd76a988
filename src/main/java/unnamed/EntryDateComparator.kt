package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import java.util.Date

/**
 * Orders media exchange entries oldest first by date: history entries (MediaExchangeFragment,
 * which reverses it for newest first) and the adapter's preview items (MediaExchangeAdapter, whose
 * binary searches need it). Items with the same date are told apart so that distinct items never
 * compare equal (the adapter treats "equal" as "same item"): a month separator (entry type -1)
 * goes before the entries of its date, then entry type, then entry id decide.
 */
object EntryDateComparator : Comparator<Any> {

    override fun compare(first: Any, second: Any): Int {
        val byDate = dateOf(first).compareTo(dateOf(second))
        if (byDate != 0) {
            return byDate
        }
        val firstId = idOf(first)
        val secondId = idOf(second)
        if (firstId == null || secondId == null) {
            return 0
        }
        val byType = Integer.compare(firstId.entryType, secondId.entryType)
        return if (byType != 0) byType else Integer.compare(firstId.entryId, secondId.entryId)
    }

    private fun dateOf(item: Any): Date = when (item) {
        is HistoryPreviewItem -> item.date ?: Date(0)
        is HistoryEntry -> ChatUtils.getEntryTimestamp(item)
        else -> throw IllegalArgumentException("Not a media exchange entry: $item")
    }

    private fun idOf(item: Any): HistoryID? = when (item) {
        is HistoryPreviewItem -> item.historyId
        is HistoryEntry -> item.historyId
        else -> null
    }
}
