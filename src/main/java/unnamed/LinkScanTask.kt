package unnamed

import android.text.Spannable
import com.dortatra.wcl.HistoryID

/**
 * @class LinkScanTask
 * @brief LinkScanTask class to find links
 */
public class LinkScanTask(manager : LinksManager2, text : Spannable, sessionKey : String?, historyID : HistoryID?, cacheKey : String) : Runnable
{
    val manager : LinksManager2
    val text : Spannable
    val sessionKey : String?
    val historyID : HistoryID?
    val cacheKey : String
    val linkMask : Int

    /**
     * @brief Constructor of LinkScanTask class
     * @param text the text to be scanned
     * @param sessionKey the sessionKey
     * @param historyID the historyID
     * @param cacheKey the cacheKey
     */
    init
    {
        this.manager = manager
        this.text = text
        this.sessionKey = sessionKey
        this.historyID = historyID
        this.cacheKey = cacheKey
        // Fixed link mask passed to LinkifyHelper.findLinks to pick which link kinds are scanned.
        this.linkMask = 62
    }

    /**
     * requests a scan of the text and processes the links found.
     */
    override fun run()
    {
        with(manager) {
            // Compute the spans
            val spans : ArrayList<LinkSpan> = LinkifyHelper.findLinks(text, linkMask)

            // When no links are found nothing is cached, registered or posted, so an earlier cache
            // entry for cacheKey stays as it was.
            if (spans.isEmpty().not()) {
                // Register the session key for the history entry
                if (sessionKey != null) {
                    // sessionKeys is shared with other scans, so the lookup and insert of the
                    // per-history set happen under one lock to avoid two sets for the same
                    // historyID.
                    synchronized(sessionKeys) {
                        // historyID may be null, so null works as a map key here too.
                        var set : MutableSet<String>? = sessionKeys[historyID]
                        if (set == null) {
                            set = HashSet<String>()
                            sessionKeys[historyID] = set
                        }
                        set.add(sessionKey)
                    }
                }

                // Add or update the span cache
                spanCache.put(cacheKey, spans)

                // Setup work on the UI Thread
                val task = WmcTask.TaskBuilder("LinksManager.runOnUiThread")
                // The result is handed to the main thread because the scan itself runs on whatever
                // thread runs this task.
                task.setOnMainThread(true)
                task.setRunnable(BackgroundActionTask(manager, historyID, sessionKey, spans, 1))
                SettingAction.submitTask(task)
            }
        }
    }
}
