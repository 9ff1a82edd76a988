/*
 * Copies chat URIs from a loaded history chat list into a shared list until that list holds eight,
 * then counts the latch down once so a waiting caller can read the list. A null or empty result
 * releases the latch without adding anything.
 */
package unnamed

import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI
import java.util.concurrent.CountDownLatch

class ChatListCollector(
    private val latch: CountDownLatch,
    private val conversationList: ArrayList<URI>
) : HistoryAPI.ChatListLoadedCallback {
    private val MAX_LIMIT_TO_LOAD_ENTRIES = 8
    override fun onChatListLoaded(result: MutableList<HistoryChatListEntry>?) {
        val latco = latch
        val chatList = conversationList
        if (result.isNullOrEmpty()) {
            latco.countDown()
        } else {
            for (i in result) {
                // Entries with a null URI are skipped and do not count toward the cap.
                val entry = i as HistoryChatListEntry?
                if (entry?.uri != null) {
                    chatList.add(entry.uri)
                    if (chatList.size == MAX_LIMIT_TO_LOAD_ENTRIES)
                        break
                }
            }
            latco.countDown()
        }
    }
}
