package unnamed

import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.api.backup.BackupConfig
import kotlin.jvm.internal.Ref

class BackupProgressCallback(
    private val progress: MutableMap<String, Long>,
    private val totalBytesWritten: Ref.LongRef,
    private val lastThreadName: Ref.ObjectRef<String>,
    private val threadCount: Ref.IntRef,
    private val totalContentBytes: Long,
    private val requestId: Int
) : BackupConfig.ProgressCallback {
    override fun onProgress(threadName: String, bytesWritten: Long, bytesTotal: Long) {
        // Each thread's latest cumulative count replaces its earlier value, so the sum counts
        // bytes once. For example, thread A at 100 and thread B at 50 give 150.
        progress[threadName] = bytesWritten
        val sum = progress.values.sum()
        totalBytesWritten.element = sum
        // The count goes up whenever the reporting thread differs from the previous reporter, so
        // threads that alternate are counted again on each switch.
        if (!lastThreadName.element.contentEquals(threadName)) {
            threadCount.element++
            lastThreadName.element = threadName
        }
        val operation = BackupManager.currentOperation
        operation.totalWritten = totalBytesWritten.element
        operation.totalEstimated = totalContentBytes
        UiLog.debug(
            "BackupManager",
            "getBackupProgressCb.ProgressCallback",
            "Current bytes progress:" + threadName + ", written/thread  " + bytesWritten + " from total/thread " + bytesTotal + " | totalWritten " + operation.totalWritten + " totalEstimated " + operation.totalEstimated
        )
        val count = threadCount.element
        val written = operation.totalWritten
        val estimated = operation.totalEstimated
        // Progress is reported through onRestoreProgress to every registered listener, even on
        // this backup-progress path.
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
