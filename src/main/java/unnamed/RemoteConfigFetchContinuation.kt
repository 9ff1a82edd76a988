/*
 * Passes an asynchronously loaded result back to a thread that is blocked waiting for it. owner is
 * the holder that receives the value, and extra is what the waiter blocks on.
 */
package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.api.HistoryAPI
import java.util.concurrent.CountDownLatch

/**
 * One class serves two callback roles; owner and extra are cast differently in each.
 */
class RemoteConfigFetchContinuation(val owner: Any, val extra: Any) : HistoryAPI.ChatLoadedCallback,
    GroupChatInfoCache.GroupChatInfoCallback {
    override fun onChatLoaded(list: MutableList<HistoryEntry>?) {
        val response = owner as ApduResponse<Any?>
        val loadSync = extra as CountDownLatch
        // A null or empty list stores null. Otherwise only the first history entry is kept.
        if (ListUtils2.isNullOrEmpty(list)) {
            response.value = null
        } else {
            response.value = list!![0]
        }
        UiLog.trace("ChatbotChatChipListHelper", "loadHistoryEntrySync.loadChat", "Unlocking the execution")
        // The count down comes after the value is stored, so the released thread reads the result.
        loadSync.countDown()
    }

    override fun onGroupChatInfoLoaded(result: GroupChatData?) {
        val resp = owner as ApduResponse<Any?>
        // Here extra is used only as a monitor. The result is stored before notify, which wakes
        // one thread waiting on that same object.
        val lock = this.extra
        resp.value = result
        synchronized(lock) {
            (lock as Object).notify()
        }
    }
}
