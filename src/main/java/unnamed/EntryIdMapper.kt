/*
 * Maps a HistoryID to its entry id as a Long.
 */
package unnamed

import com.dortatra.wcl.HistoryID

object EntryIdMapper : Function1<HistoryID, Long> {
    override fun invoke(id: HistoryID): Long = id.entryId.toLong()
}
