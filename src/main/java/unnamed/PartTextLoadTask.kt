package unnamed

import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryID

/**
 * Reads the text of one MMS part into the cache, then tells the cache's listeners that the MMS
 * changed so its views ask for the text again.
 */
class PartTextLoadTask(
    private val cache: MmsCache,
    private val part: MmsPart,
    private val transferInfo: FileTransferInfo,
    private val contents: MmsContents
) : Runnable {

    override fun run() {
        cache.cacheTextPart(part)
        cache.notifyListeners(HistoryID(2, transferInfo.id), transferInfo.historyTimestamp, contents, false)
    }
}
