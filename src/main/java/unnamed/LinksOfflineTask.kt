package unnamed

import java.net.URL

/**
 * Runs instead of the link fetch when there is no IP network: every URL of the batch is reported
 * failed with error 0, the "reload error" the previews show as retryable (tap to load again).
 */
class LinksOfflineTask(val linksManager: LinksManager2, val urls: List<URL>) : Runnable {

    override fun run() {
        UiLog.debug("LinksManager", "fetchUrls", "no IP network, urls not fetched=$urls")
        for (url in urls) {
            linksManager.notifyLinkFailed(url, 0)
        }
    }
}
