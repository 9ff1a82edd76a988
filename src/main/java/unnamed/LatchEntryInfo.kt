package unnamed

import com.dortatra.wcl.HistoryID
import java.util.Date

/**
 * The last XMS entry seen for a peer by the SMS latching controller: its history id, its time and
 * whether the latching decision for it was already made. Entries are replaced, never changed.
 */
data class LatchEntryInfo(val historyId: HistoryID, val timestamp: Date, val handled: Boolean)
