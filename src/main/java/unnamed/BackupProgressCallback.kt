/*
 * Tracks progress for either a restore or a backup, chosen by the constructor used, and forwards
 * each report from the wcl library to listeners registered on BackupManager. The Ref holders are
 * shared with the code that built the callback, so the counters and last-seen names it updates
 * stay visible to that code between calls. In restore mode each report records an entry's
 * progress, counts changes of entry and notifies the restore callbacks. In backup mode it sums the
 * bytes reported per thread, stores the totals on BackupManager.currentOperation and notifies the
 * backup callbacks.
 */
package unnamed

import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.api.backup.RestoreConfig
import kotlin.jvm.internal.Ref

class BackupProgressCallback : RestoreConfig.ProgressCallback, BackupConfig.ProgressCallback {
    private val progress: MutableMap<String, Long>
    /**
     * Each constructor sets only its own lateinit fields, and the restore flag keeps each mode
     * reading only those, since reading an unset lateinit field throws.
     */
    private lateinit var name: Ref.ObjectRef<String?>
    private lateinit var totalDone: Ref.IntRef
    private var total: Int = 0
    private lateinit var totalBytesWritten: Ref.LongRef
    private lateinit var lastThreadName: Ref.ObjectRef<String>
    private lateinit var threadCount: Ref.IntRef
    private var totalContentBytes: Long = 0
    private var requestId: Int = 0
    // True when built for a restore, which reports entries rather than bytes.
    private val restore: Boolean

    constructor(
        progress: LinkedHashMap<String, Long>,
        name: Ref.ObjectRef<String?>,
        totalDone: Ref.IntRef,
        total: Int
    ) {
        this.progress = progress
        this.name = name
        this.totalDone = totalDone
        this.total = total
        this.restore = true
    }

    constructor(
        progress: MutableMap<String, Long>,
        totalBytesWritten: Ref.LongRef,
        lastThreadName: Ref.ObjectRef<String>,
        threadCount: Ref.IntRef,
        totalContentBytes: Long,
        requestId: Int
    ) {
        this.progress = progress
        this.totalBytesWritten = totalBytesWritten
        this.lastThreadName = lastThreadName
        this.threadCount = threadCount
        this.totalContentBytes = totalContentBytes
        this.requestId = requestId
        this.restore = false
    }

    override fun onProgress(entryName: String?, progress2: Long, total2: Long) {
        // Built for a backup, the callback reports written bytes per thread instead.
        if (!restore) {
            onBackupProgress(entryName!!, progress2, total2)
            return
        }
        UiLog.debug("BackupManager", "getRestoreProgressEntriesCb.ProgressCallback", "Current entries progress:$entryName, written $progress2 from total $total2")
        progress[entryName!!] = progress2
        // name must hold a non-null value before the first call. The counter grows only when the
        // entry name changes, so repeated reports for one entry count once: starting from 0 with a
        // different name, the first entry makes it 1 and filesProcessed 0.
        if (!name.element!!.contentEquals(entryName)) {
            totalDone.element++
        }
        val filesProcessed = totalDone.element - 1
        for (listener in BackupManager.restoreCallbacks) {
            listener.onEntryProgress(total, filesProcessed, entryName, progress2, total2)
        }
        name.element = entryName
    }

    fun onBackupProgress(threadName: String, bytesWritten: Long, bytesTotal: Long) {
        progress[threadName] = bytesWritten
        // Each thread's latest count replaces its previous one, so the sum is the current total
        // over all threads: A at 100 and B at 50 give 150.
        val sum = progress.values.sum()
        totalBytesWritten.element = sum
        // This counts switches between thread names, not distinct threads: reports from A, then B,
        // then A add three.
        if (!lastThreadName.element.contentEquals(threadName)) {
            threadCount.element++
            lastThreadName.element = threadName
        }
        // The totals are stored on the shared current operation before any listener is called.
        val operation = BackupManager.currentOperation
        operation.thread = totalBytesWritten.element
        operation.total = totalContentBytes
        UiLog.debug(
            "BackupManager",
            "getBackupProgressCb.ProgressCallback",
            "Current bytes progress:" + threadName + ", written/thread  " + bytesWritten + " from total/thread " + bytesTotal + " | totalWritten " + operation.thread + " totalEstimated " + operation.total
        )
        val count = threadCount.element
        val written = operation.thread
        val estimated = operation.total
        for (listener in BackupManager.backupCallbacks) {
            listener.onRestoreProgress(
                requestId,
                threadName,
                written,
                estimated
            )
        }
    }
}
