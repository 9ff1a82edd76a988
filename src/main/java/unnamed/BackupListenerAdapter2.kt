package unnamed

import com.lanretix.android.cmail.backup.entities.Backup
import com.dortatra.wcl.api.backup.RestoreInfo

/**
 * Subclasses may override only the backup and restore events; the thread and progress callbacks
 * are final and do nothing.
 */
open class BackupListenerAdapter2 : BackupListener {

    override fun onBackupEvent(backup: Backup?, triggeredBy: String, code: Pair<*, *>) {}

    override fun onRestoreEvent(backup: Backup, info: RestoreInfo) {}

    final override fun onThreadProgress(threadTitle: String, current: Long, total: Long) {}

    final override fun onThreadEvent(event: Int, status: Int, threadTitle: String, current: Long, total: Long) {}

    final override fun onFinished() {}
}
