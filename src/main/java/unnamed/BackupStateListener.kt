/*
 * Turns backup events into tracker updates: start registers with BackupManager, cancel
 * unregisters, progress becomes a percentage and completion finishes with success only for
 * ResultCodes.SUCCESS.
 */
package unnamed

import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup

class BackupStateListener(tag: String) : ProgressTracker(tag), BackupEventListener {

    override fun onBackupProgress(done: Long, total: Long, f: Boolean) {
        // Truncated percentage, e.g. 30 of 120 gives 25.
        setProgress((done.toFloat() * 100 / total).toInt())
    }

    override fun onBackupComplete(backup: Backup, triggeredBy: String, code: Pair<Int, String>) {
        notifyFinished(code == ResultCodes.SUCCESS)
    }

    override fun start() {
        BackupManager.addProgressCallback(this)
    }

    override fun cancel() {
        BackupManager.removeProgressCallback(this)
    }

    override fun onStateChanged(triggeredBy: String, done: Boolean) {
    }
}
