package unnamed

import com.lanretix.android.cmail.backup.entities.Backup
import com.dortatra.wcl.api.backup.RestoreInfo

/**
 * Subclasses may override only the backup and restore events; the thread and progress callbacks
 * are final and do nothing.
 */
open class RestoreCallbackAdapter : RestoreCallback {

    override fun onRestoreFinished(backup: Backup?, triggeredBy: String, code: Pair<Int, String>) {}

    override fun onRestoreStarted(backup: Backup, info: RestoreInfo) {}

    final override fun onRestoreProgress(threadTitle: String, current: Long, total: Long) {}

    final override fun onEntryProgress(event: Int, status: Int, threadTitle: String, current: Long, total: Long) {}

    final override fun onRestoreInfoRequested() {}
}
