package unnamed

import com.dortatra.wcl.HistoryID
import java.util.Date

/**
 * Loads one MMS file into the [MmsCache] on the entry's strand (MmsCache.loadEntryAsync): the file
 * is parsed, its parts written out, the contents cached under the entry id and the cache
 * listeners told.
 */
class MmsPutTask(
    private val cache: MmsCache,
    private val filePath: String,
    private val id: HistoryID,
    private val timestamp: Date,
    private val isMms: Boolean
) : Runnable {

    override fun run() {
        cache.loadEntry(id, filePath, timestamp, isMms)
    }
}
