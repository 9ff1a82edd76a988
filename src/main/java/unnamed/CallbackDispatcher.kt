/*
 * Routes five unrelated callback interfaces to one held target object, casting target to a
 * different type in each handler. An instance therefore only works for the callbacks that match
 * the object it wraps, and any other call throws ClassCastException. The link handler does most of
 * the work: it turns a loaded page result into a LinkData with a title, a preview image and
 * favicon candidates. It stores the link and then each favicon in the database, and only then
 * notifies the links manager. The chat list handler builds entries and posts them to the UI
 * thread, and the revocation handler queues a background task.
 */
package unnamed

import android.text.TextUtils
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import com.lanretix.android.cmail.chats.links.objects.FavIconData
import com.lanretix.android.cmail.chats.links.objects.LinkData
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.locale.LocaleManager
import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.BroadcastAPI
import com.dortatra.wcl.api.HistoryAPI
import java.net.URL
import org.jsoup.Jsoup

class CallbackDispatcher(val target: Any) : HistoryAPI.DeleteHistoryCallback, BroadcastAPI.EventEntryRevocationStateChangedCallback,
        ChatListEntriesLoadedListener,
        ReadyCallback, LinksLoadedCallback {
    override fun onReady() {
        val fragment = target as GroupChatDetailsFragment
        fragment.showAllParticipants = true
        fragment.setHeaderVisible(true)
    }

    override fun onLinksLoaded(originalUrl: URL?, result: ContentInfo?, error: Int) {
        val linksManager = target as LinksManager2
        var uiError = -1
        if (result == null) {
            UiLog.error("LinksManager", "getLoadLinksCallback", "error loading url=$originalUrl error result= $error")
            // Failed loads map as follows: error -3, -2 or any unknown code becomes -2, error -1
            // stays -1, and 0 (success) arriving with a null result throws. For example, error 7
            // is reported as an assertion and passed on as -2.
            if (error != -3 && error != -2) {
                if (error != -1) {
                    if (error == 0) {
                        throw RuntimeException("Can't call convertToUiError with a success loading result!")
                    }
                    UiLog.reportAssertException(UnsupportedOperationException("Unknown loading result $error"))
                    uiError = -2
                }
            } else {
                uiError = -2
            }
            // originalUrl must be non-null here, or this throws before the manager is told of the
            // failure.
            linksManager.notifyLinkFailed(originalUrl!!, uiError)
        } else {
            UiLog.debug("LinksManager", "getLoadLinksCallback", "success loading url=$originalUrl")
            val data = LinkData(0)
            data.loadState = 0
            data.url = originalUrl
            data.urlOriginal = originalUrl.toString()
            data.urlFinal = result.link
            data.title = result.title
            val webUrl = data.urlFinal.toHttpUrlOrNull()
            data.description = result.description()
            // A result whose HTML is empty is treated as a file rather than a web page.
            data.isFile = TextUtils.isEmpty(result.html())
            // Google Maps links keep no preview image from the page meta tags
            if (!data.urlFinal.matches(Regex("^.*(?:google(?:\\.[a-zA-Z]{2,})+\\/maps|maps.google(?:\\.[a-zA-Z]{2,})+).+?(?:(?:(?:place|search)\\/)|@?)(-?\\d{1,3}\\.\\d+,-?\\d{1,3}\\.\\d+)(?:\\s|\\/|\$|,\\d+(?:\\.\\d+)?z)"))) {
                data.imageUrl = result.attributes["image"]
            }
            // A relative image path is resolved against the final URL; if resolution fails,
            // imageUrl becomes null so that the fallback below can fill it.
            if (webUrl != null && !TextUtils.isEmpty(data.imageUrl)) {
                val resolvedImage = webUrl.resolve(data.imageUrl)
                data.imageUrl = if (resolvedImage != null) resolvedImage.toString() else null
            }
            // When no image was found, the first listed item is used instead: for files it is
            // resolved against the final URL, and kept raw if that fails; for pages it is used as
            // given.
            if (webUrl != null && TextUtils.isEmpty(data.imageUrl) && !ListUtils2.isNullOrEmpty(result.items)) {
                if (data.isFile) {
                    val resolvedImage = webUrl.resolve(result.items[0])
                    data.imageUrl = if (resolvedImage != null) resolvedImage.toString() else result.items[0]
                } else {
                    data.imageUrl = result.items[0]
                }
            }
            data.timestamp = System.currentTimeMillis()
            val html = result.html()
            val favIcons = ArrayList<FavIconData>()
            if (!TextUtils.isEmpty(html)) {
                // Only link tags inside the document head are scanned, with the final URL as base
                // URI. webUrl must be non-null here, so a final link that does not parse as an
                // HTTP URL throws.
                for (element in Jsoup.parse(html, webUrl!!.toString()).head().getElementsByTag("link")) {
                    val attributes = element.attributes()
                    val rel = attributes.getIgnoreCase("rel")
                    if (!TextUtils.isEmpty(rel)
                            && FavIconsParser.FAV_ICON_RELS.contains(rel.lowercase((LocaleManager.getInstance() as LocaleManagerImpl).locale))) {
                        val href = attributes.getIgnoreCase("href")
                        if (TextUtils.isEmpty(href)) {
                            continue
                        }
                        val resolvedHref = webUrl.resolve(href)
                        val pageUrl = webUrl.toString()
                        if (resolvedHref == null) {
                            UiLog.warn("FavIconsParser", "extractFavIcons", "URL is not well-formed. originalUrl=$pageUrl | href=$href")
                            continue
                        }
                        // Without a "sizes" attribute the last path segment may still carry the size
                        var sizes: String? = attributes.getIgnoreCase("sizes")
                        if (TextUtils.isEmpty(sizes)) {
                            val pathSegments = resolvedHref.pathSegments
                            sizes = if (!pathSegments.isEmpty()) pathSegments[pathSegments.size - 1] else null
                        }
                        val size: Int
                        if (!TextUtils.isEmpty(sizes)) {
                            // Only the first SIZE_PATTERN match counts, and its part before the
                            // first "x" is the size: a match "32x32" gives 32. An unparsable
                            // number, or no match at all, leaves -1, meaning unknown size.
                            val matcher = FavIconsParser.SIZE_PATTERN.matcher(sizes)
                            if (matcher.find()) {
                                val match = matcher.group()
                                val parts = match.split("x")
                                size = try {
                                    parts[0].toInt()
                                } catch (e: NumberFormatException) {
                                    UiLog.warn("FavIconsParser", "parseSize", "invalid number:$match")
                                    -1
                                }
                            } else {
                                size = -1
                            }
                        } else {
                            size = -1
                        }
                        UiLog.debug("FavIconsParser", "extractFavIcons",
                                "FavIcon detected. originalUrl=$pageUrl rel=$rel href=$href resolvedHref=$resolvedHref size=$size")
                        favIcons.add(FavIconData(resolvedHref.toString(), size))
                    }
                }
            }
            // Default candidates are built from the scheme, "://", the host and "/" followed by
            // each default path, all with unknown size -1. They are added after any page-declared
            // icons.
            val builder = StringBuilder()
            builder.append(webUrl!!.scheme)
            builder.append("://")
            builder.append(webUrl.host)
            builder.append("/")
            for (path in FavIconsParser.DEFAULT_FAV_ICON_PATHS) {
                favIcons.add(FavIconData(builder.toString() + path, -1))
            }
            // The stored order is the comparator's, not the order in which icons were found.
            ListUtils2.sortList(favIcons, FavIconComparator)
            data.favIcons = favIcons
            // The link row is inserted before the favicons. Each favicon is tied to it through
            // urlOriginal and keeps the row id returned by its own insert.
            WmcDatabase.getInstance().getLinkDao().insert(data)
            for (favIcon in data.favIcons) {
                favIcon.linkDataId = data.urlOriginal
                favIcon.rowId = WmcDatabase.getInstance().getFavIconDao().insert(favIcon)
            }
            // Listeners are notified only after every database write above has finished.
            linksManager.notifyLinkLoaded(originalUrl!!, data)
        }
    }

    override fun onChatListLoaded(chatList: List<HistoryChatListEntry>) {
        val fragment = target as ChatListFragment
        // The factory may return null for an entry; such entries are dropped, while the UI action
        // still receives the full raw list alongside the built items.
        val items = ArrayList<ChatListEntryBase<*>>()
        for (entry in chatList) {
            val item = ChatListEntryFactory.create(0, fragment, entry)
            if (item != null) {
                items.add(item)
            }
        }
        fragment.runOnUiThread(UiAction(fragment, chatList, 0, items))
        // The pending flag is cleared on this thread right after posting, so it can already be
        // false before the UI action has run.
        fragment.loadMorePending = false
    }

    /**
     * Deleting history only logs the outcome under the fragment's log tag; nothing else changes
     * here.
     */
    override fun onDeleteHistory(success: Boolean) {
        LogHelper.debug(
            success,
            "success=",
            (target as BaseChatFragment).logTag,
            "deleteHistory.deleteFiltered"
        )
    }

    override fun onEntryRevocationStateChanged(
        broadcast: URI,
        messageId: Int,
        participant: URI,
        state: Boolean
    ) {
        val handler = target as BroadcastChatRevokeHandler
        UiLog.debug(
            "BroadcastChatRevokeHandler",
            "subscribe.subscribeEventMessageRevocationStateChanged",
            "onMessageEntryReadyToRevoke. message id=$messageId broadcast uri=$broadcast participant=$participant revoke state=$state"
        )
        // Each task here gets the strand looked up under the same name, priority 6 and a
        // RevokeConstraint for the handler. The runnable carries all four event values, so the
        // handler does the actual work later.
        SettingAction.submitTask(WmcTask.TaskBuilder("BroadcastChatRevokeHandler" + ".subscribe.onEntryRevocationStateChanged.1")
            .setPriority(6)
            .setStrand(Strand.StrandFactory.getOrCreate("BroadcastChatRevokeHandler"))
            .setConstraint(RevokeConstraint(handler))
            .setRunnable(BroadcastRevokeTask(handler, broadcast, messageId, participant, state))
            )
    }
}
