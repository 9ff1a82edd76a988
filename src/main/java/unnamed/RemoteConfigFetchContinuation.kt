package unnamed

import android.text.format.DateUtils
import com.google.firebase.remoteconfig.internal.c
import com.google.firebase.remoteconfig.internal.d
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.api.HistoryAPI
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * One class serves three callback roles; owner and extra are cast differently in each.
 */
class RemoteConfigFetchContinuation(val owner: Any, val extra: Any) : HistoryAPI.ChatLoadedCallback, TaskContinuation,
    GroupChatInfoLoader.GroupChatInfoCallback {
    override fun onChatLoaded(list: MutableList<HistoryEntry>?) {
        val response = owner as ApduResponse<Any?>
        val loadSync = extra as CountDownLatch
        // Null or empty history yields a null result; otherwise the first entry is taken.
        if (CollectionUtils.isNullOrEmpty(list)) {
            response.value = null
        } else {
            response.value = list!![0]
        }
        UiLog.trace("ChatbotChatChipListHelper", "loadHistoryEntrySync.loadChat", "Unlocking the execution")
        // Counting down releases the thread waiting on the latch, after the result is set.
        loadSync.countDown()
    }

    override fun onGroupChatInfoLoaded(result: GroupChatData?) {
        val resp = owner as ApduResponse<Any?>
        val lock = this.extra
        resp.value = result
        // notify requires holding the monitor of the same object the waiting thread waits on.
        synchronized(lock) {
            (lock as Object).notify()
        }
    }

    override fun then(task: Task2): Any? {

        val handler = owner as c

        val now = System.currentTimeMillis()

        val currentTime = Date(now)

        val metadata = handler.g

        // Aborts the request if it would exceed developer throttle limit.
        if (task.isSuccessful) {
            val lastFetchTime = Date(metadata.a.getLong("last_fetch_time_in_millis", -1L))
            // With a zero-second interval the check holds only if the last fetch time lies in the
            // future.
            val lastSuccessfulFetchTime =
                if (lastFetchTime == d.e) {
                    false
                } else {
                    val unixTime = lastFetchTime.time
                    currentTime.before(
                        Date(unixTime + TimeUnit.SECONDS.toMillis(0L))
                    )
                }


            if (lastSuccessfulFetchTime) {
                return m36.e(
                    c.a_2(
                        2, null,
                        null
                    )
                )
            }
        }

        // Aborts the request if the calculated backoff time is longer than the current time.
        var backoffEndTime: Date? = metadata.a().b
        // A backoff end that is not after now means no throttling.
        if (!currentTime.before(backoffEndTime)) {
            backoffEndTime = null
        }
        val executor = handler.c
        val fetchResponseTaskContinuation: ConfigFetchContinuation
        val fetchTask: Task2
        if (backoffEndTime != null) {
            // Example: backoff ending 90000 ms from now formats as "01:30".
            val message = String.format(
                "Fetch is throttled. Please wait before calling fetch again: %s",
                DateUtils.formatElapsedTime(
                    TimeUnit.MILLISECONDS.toSeconds(
                        backoffEndTime.time - currentTime.time
                    )
                )
            )
            backoffEndTime.time
            fetchTask = m36.d(
                FetchThrottledException(message)
            )
        } else {
            val installations = handler.a
            val firebaseInstanceId = installations.id
            val firebaseAuthToken = installations.a()
            fetchResponseTaskContinuation = ConfigFetchContinuation(
                handler, firebaseInstanceId,
                firebaseAuthToken, currentTime, this.extra as HashMap<String, String>
            )
            fetchTask = m36.f(firebaseInstanceId, firebaseAuthToken)
                .i(executor, fetchResponseTaskContinuation)
        }

        // Both the fetch and the throttled failure pass through the same post-fetch continuation.
        return fetchTask.i(
            executor,
            ConfigPostFetchContinuation(handler, currentTime)
        )
    }
}
