/*
 * Checks each pending URL against stored link data. Hits go straight to the LinksManager2 through
 * notifyLinkLoaded, and misses are collected in order. When fetching is requested, the misses are
 * wrapped in a named task and submitted; otherwise they are removed from the manager's
 * pendingLinks map under its lock. The only constructor fixes the task id, and run's single branch
 * handles it.
 */
package unnamed

import com.lanretix.android.cmail.chats.links.objects.LinkData
import com.lanretix.android.cmail.db.WmcDatabase
import com.dortatra.wcl.sdk.platform.PlatformService
import java.net.URL

/**
 * Loads a batch of pending link URLs; the constructor sets mTaskId, and run picks the job from
 * it.
 */
class LinksTask : Runnable {
    /**
     * Always ID_LOAD_PENDING_URLS; run never checks it, because its only branch is else.
     */
    val mTaskId: Int
    val mTargetObject: Any?
    val mData: Any?
    val mFlag: Boolean

    constructor(linksManager: LinksManager2?, pendingUrls: ArrayList<*>?, shouldFetchLinksIfCacheMiss: Boolean) {
        mTaskId = ID_LOAD_PENDING_URLS
        mTargetObject = linksManager
        mData = pendingUrls
        mFlag = shouldFetchLinksIfCacheMiss
    }

    override fun run() {
        when (mTaskId) {
            else -> {
                val linksManager: LinksManager2 = mTargetObject as LinksManager2
                // Both casts target non-null types, so the constructor must have received a
                // non-null manager and a list of URL items.
                val pendingUrls: List<URL> = mData as List<URL>
                val shouldFetchLinksIfCacheMiss: Boolean = mFlag
                UiLog.debug(
                    "LinksManager", "loadPendingUrls", "pendingUrls=" + pendingUrls.toString() +
                            " | shouldFetchLinksIfCacheMiss=" + shouldFetchLinksIfCacheMiss
                )
                val pendingUrlList: MutableList<URL> = ArrayList()
                // For example, with three URLs of which only the second is stored, the second is
                // notified and the other two make up pendingUrlList.
                for (url in pendingUrls) {
                    val linkData: LinkData? = WmcDatabase.getInstance().getLinkDao()
                        .findLinkDataByUrl(url.toString())
                    if (linkData != null) {
                        UiLog.debug("LinksManager", "loadFromDb", "DB hit for url=$url")
                    }
                    if (linkData != null) {
                        linksManager.notifyLinkLoaded(url, linkData)
                    } else {
                        pendingUrlList.add(url)
                    }
                }
                // An empty miss list is still submitted when fetching is requested.
                if (shouldFetchLinksIfCacheMiss) {
                    UiLog.debug("LinksManager", "fetchUrls", "pendingUrls=$pendingUrlList")
                    var runnable: Runnable
                    // Without an IP network the misses go to LinksOfflineTask instead of being fetched.
                    runnable = if (!PlatformService.getInstance().network().isIPNetworkConnected) {
                        LinksOfflineTask(linksManager, pendingUrlList)
                    } else {
                        // linkSettings is created only when it is null, so later fetches reuse the
                        // same CallbackDispatcher.
                        if (linksManager.linkSettings == null) linksManager.linkSettings =
                            CallbackDispatcher(linksManager)
                        FetchLinksRunnable(pendingUrlList, linksManager.linkSettings)
                    }
                    val builder: WmcTask.TaskBuilder = WmcTask.TaskBuilder("LinksManager" + ".fetchUrls")
                    builder.setRunnable(runnable)
                    SettingAction.submitTask(builder)
                } else {
                    // With fetching off, a miss stays in pendingLinks only if its entry has
                    // changed set.
                    synchronized(linksManager.pendingLinks) {

                        // Drop the URLs still pending unless their entry is flagged.
                        for (downloadedUrl in pendingUrlList) {

                            val values: PendingLinkEntry? = linksManager.pendingLinks.get(downloadedUrl)
                            if (values != null && values.changed) continue
                            linksManager.pendingLinks.remove(downloadedUrl)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val ID_LOAD_PENDING_URLS: Int = 1
    }
}
