package unnamed

import com.lanretix.android.cmail.backup.entities.Backup

/**
 * Told about a running backup: its progress, its state and its result.
 */
interface BackupEventListener {
    fun onBackupProgress(done: Long, total: Long, flag: Boolean)

    fun onStateChanged(triggeredBy: String, active: Boolean)

    fun onBackupComplete(backup: Backup, triggeredBy: String, code: Pair<Int, String>)
}
