/*
 * Receives per-thread byte progress during a restore and keeps running totals in Ref holders
 * shared with its creator. It forwards the summed bytes and totalSize to every listener in
 * BackupManager.restoreCallbacks. progress keeps the latest count reported for each thread, so
 * totalBytesWritten is the sum of those latest values, not of every report. name remembers the
 * previously reported thread so a switch between threads can be detected.
 */
package unnamed

import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.api.backup.RestoreConfig
import com.dortatra.wcl.api.backup.RestoreInfo
import kotlin.jvm.internal.Ref

class RestoreProgressCallback(
    private val info: RestoreInfo,
    private val name: Ref.ObjectRef<String>,
    private val totalDone: Ref.IntRef,
    private val notify: Ref.LongRef,
    private val totalSize: Long,
    private val progress: LinkedHashMap<String, Long>,
    private val totalBytesWritten: Ref.LongRef
) :
    RestoreConfig.ProgressCallback {
    override fun onProgress(thread: String, currentBytes: Long, size: Long) {
        UiLog.debug("BackupManager", "getRestoreProgressCb.ProgressCallback", "Current bytes progress:$thread, written $currentBytes from total $size")
        // With several threads, a load-chat broadcast is sent only when the thread changed, is
        // non-empty, and is either missing from info.threads() or found but not blocked.
        val isChatLoaded = if (info.threads().size > 1) {
            if (!name.element.contentEquals(thread)) {
                // totalDone counts thread switches, including a switch to an empty name.
                totalDone.element += 1
                if (thread.isEmpty()) {
                    true
                }
                else {
                    info.threads().find { thread.contentEquals(it.name()) }?.run {
                        isBlocked
                    } ?: run {
                        UiLog.error("BackupManager", "isThreadBlocked", "Error searching thread=$thread")
                        false
                    }
                }
            } else true
        } else {
            // With at most one thread, the check runs before currentBytes is added, so a reload
            // happens on the report after the limit of totalSize * threshold is passed. Example:
            // with a limit of 100, once notify holds 250, the next report reloads the chats and
            // resets notify to 0 before adding its own bytes.
            if (notify.element != 0L && notify.element / (totalSize * BackupManager.threshold) > 1.0) {
                notify.element = 0
                BackupManager.reloadChats()
            }
            notify.element += currentBytes
            true
        }

        if (!isChatLoaded) {
            BackupManager.sendLoadChatBroadcast(thread)
        }

        // Overwrites rather than adds, because each report carries the thread's running total.
        progress[thread] = currentBytes
        totalBytesWritten.element = progress.values.sum()
        info.threads().size
        BackupManager.restoreCallbacks.forEach { callback ->
            callback.onRestoreProgress(
                thread,
                totalBytesWritten.element,
                totalSize
            )
        }
        // Stored last so the next call compares against this call's thread.
        name.element = thread
    }
}
