package unnamed

import com.lanretix.android.cmail.chats.links.LinksManager
import java.net.MalformedURLException
import java.net.URL

/**
 * Task runnable picked by kind; the target and argument are cast to what the kind expects.
 *
 * 2 - MmsAlwaysCachedLinkPreviewManager.processResults: the links of the balloon that still have
 *     no preview are fetched (loaded from the cache or the network); each result reaches the
 *     balloon through the links manager's listeners (onLinkLoaded).
 */
class DispatchRunnableOnEnqueue(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val manager = target as MmsAlwaysCachedLinkPreviewManager
                @Suppress("UNCHECKED_CAST")
                val missingLinks = argument as Set<String>
                val urls = ArrayList<URL>(missingLinks.size)
                for (link in missingLinks) {
                    try {
                        urls.add(URL(link))
                    } catch (e: MalformedURLException) {
                        UiLog.warn("MmsShowAlwaysCachedLinkPreviewManager", "onContactsChanged.runnable", "Invalid link=$link")
                    }
                }
                UiLog.debug("MmsShowAlwaysCachedLinkPreviewManager", "onContactsChanged.runnable", "peer=" + manager.peer + " | links=" + urls.size)
                if (urls.isNotEmpty()) {
                    (LinksManager.getInstance() as LinksManager2).loadLinksData(urls, true)
                }
            }
            else -> UiLog.warn("DispatchRunnableOnEnqueue", "run", "Unknown kind=$kind")
        }
    }
}
