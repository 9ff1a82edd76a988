package unnamed

import com.dortatra.wcl.HistoryID

/**
 * Conversions of history id lists for the history API, which takes plain entry ids.
 */
object HistoryIdLists {

    /**
     * The entry ids of the given history ids, in the same order.
     */
    @JvmStatic
    fun toList(ids: Collection<HistoryID>): List<Int> = ids.map { it.entryId }
}
