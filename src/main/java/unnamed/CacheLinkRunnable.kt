package unnamed

import com.lanretix.android.cmail.db.WmcDatabase
import java.net.URL

/**
 * Caches the stored preview data of a link in the links manager's memory cache, then runs the
 * callback of the message that asked for it.
 */
class CacheLinkRunnable(
    private val linksManager: LinksManager2,
    private val url: URL,
    private val callback: Runnable
) : Runnable {

    override fun run() {
        val linkData = WmcDatabase.getInstance().getLinkDao().findLinkDataByUrl(url.toString())
        UiLog.debug("LinksManager", "cacheLinkInMemoryFromDatabase", "url=$url found=${linkData != null}")
        if (linkData != null) {
            linksManager.memoryCache.put(url, linkData)
        }
        callback.run()
    }
}
