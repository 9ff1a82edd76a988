package unnamed

import com.dortatra.wcl.HistoryDefinitions
import com.dortatra.wcl.HistoryEntry

/**
 * What a chat screen has shown of its history: the ids of the entries it marked displayed and the
 * newest history position shown.
 */
class ReadTracker {
    @JvmField
    val trackedEntryIds = HashSet<Int>()

    @JvmField
    var latestPosition = ""

    companion object {
        /** An incoming text, file or location that is not displayed yet; a placeholder is none. */
        @JvmStatic
        fun isTrackable(entry: HistoryEntry): Boolean = when (entry.historyId.entryType) {
            HistoryDefinitions.HISTORY_ENTRY_CHAT, HistoryDefinitions.HISTORY_ENTRY_FILE_TRANSFER,
            HistoryDefinitions.HISTORY_ENTRY_LOCATION ->
                HistoryEntryUtils.isEntryIncoming(entry) && !HistoryEntryUtils.isEntryDisplayed(entry)
            else -> false
        }
    }
}
