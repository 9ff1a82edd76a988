package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI
import java.util.concurrent.CountDownLatch

/**
 * Helpers for the launcher share shortcuts built by [ShortcutsBuildTask].
 */
object ShortcutsUtils {

    /**
     * Loads the chat list (spam left out) and returns the URIs of its first [count] conversations,
     * the most recent first. Blocks until the history has answered, so it runs off the UI thread.
     */
    @JvmStatic
    fun getConversationsDataForShortcuts(count: Int): List<URI> {
        val filter = HistoryFilter()
        filter.setCount(count.toLong())
        filter.setOffset(0L)
        filter.setSpamFilter(HistoryFilter.SpamFilterType.NON_SPAM)
        val loaded = CountDownLatch(1)
        val uris = ArrayList<URI>()
        COMLibApp.comLibCoreInstance().apis().history().loadChatList(HistoryAPI.ChatListLoadedCallback { entries ->
            entries.mapNotNullTo(uris) { it.uri }
            loaded.countDown()
        }, filter)
        loaded.await()
        return uris
    }

    /** True for the group chat types (3, 4 and 6, as ChatUtils.getOpenChatIntent opens them). */
    @JvmStatic
    fun isValidChatType(chatType: Int): Boolean = chatType == 3 || chatType == 4 || chatType == 6

    /**
     * The string that names a conversation shortcut: the complete conversation URI and its chat
     * type, so one URI opened as two chat types gives two shortcuts.
     */
    @JvmStatic
    fun getConversationUriString(uri: URI, chatType: Int): String =
        uri.toString(URI.URIConversion.CONV_COMPLETE) + "#" + chatType
}
