package unnamed

import com.dortatra.wcl.HistoryChatListEntry

/**
 * Function object whose behaviour is picked by kind: 0 tests an EntryItem for a non-null entry,
 * any other value converts a HistoryChatListEntry.
 */
class EntryFunction(
    private val kind: Int
) : (Any) -> Any? {

    companion object {
        val KIND_ZERO = EntryFunction(0) // entry != null
        val KIND_ONE = EntryFunction(1) // HistoryChatListEntry::toHistoryEntry
    }

    /**
     * The cast fails with ClassCastException if the argument does not match the kind.
     */
    override fun invoke(p1: Any): Any? {
        return when (kind) {
            0 -> {
                val item: EntryItem = p1 as EntryItem
                item.entry != null
            }

            else -> {
                val entry: HistoryChatListEntry = p1 as HistoryChatListEntry
                entry.toHistoryEntry()
            }
        }
    }
}
