package unnamed

import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.api.backup.RestoreConfig
import kotlin.jvm.internal.Ref

/**
 * Shares its counters with the caller through Ref holders so progress totals persist across
 * callbacks.
 */
class BackupProgressCallback(
    progress: LinkedHashMap<String, Long>,
    private val name: Ref.ObjectRef<String?>,
    private val totalDone: Ref.IntRef,
    private val total: Int
) : RestoreConfig.ProgressCallback {
    private val progress: MutableMap<String, Long> = progress

    override fun onProgress(entryName: String?, progress2: Long, total2: Long) {
        UiLog.debug("BackupManager", "getRestoreProgressEntriesCb.ProgressCallback", "Current entries progress:$entryName, written $progress2 from total $total2")
        // Assumes the library always passes an entry name and that name already holds one; a null
        // in either throws.
        progress[entryName!!] = progress2
        if (!name.element!!.contentEquals(entryName)) {
            // The done count grows only when the entry name changes, so it counts entries begun,
            // not progress events.
            totalDone.element++
        }
        // The current entry is still in progress, so it is excluded from the processed count.
        val filesProcessed = totalDone.element - 1
        for (listener in BackupManager.restoreCallbacks) {
            listener.onEntryProgress(total, filesProcessed, entryName, progress2, total2)
        }
        name.element = entryName
    }
}
