/*
 * Turns restore progress from BackupManager into a ProgressTracker percentage and reports when
 * restoring ends. start registers this object as a restore callback and cancel removes it, so
 * updates arrive only between those calls.
 */
package unnamed

import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.dortatra.wcl.api.backup.RestoreInfo

class RestoreProgressHandler : ProgressTracker("RestoreProgressHandler"), RestoreCallback {

    override fun onRestoreProgress(threadTitle: String, currentPosition: Long, maxPosition: Long) {
        // Scales to 0–100 in float before truncating, e.g. 50 of 200 gives 25.
        setProgress((currentPosition.toFloat() * 100 / maxPosition).toInt())
    }

    override fun onRestoreFinished(backup: Backup?, triggeredBy: String, resultCode: Pair<Int, String>) {
        // notifyFinished gets true only when isUnhandledResultCode returns false for the result
        // pair.
        val handledError = BackupConstants.isUnhandledResultCode(resultCode)
        notifyFinished(!handledError)
    }

    override fun onRestoreStarted(backup: Backup, restoreInfo: RestoreInfo) {
    }

    override fun onRestoreInfoRequested() {}

    override fun onEntryProgress(currentStep: Int, totalSteps: Int, threadTitle: String, currentPosition: Long, maxPosition: Long) {}

    override fun start() {
        BackupManager.addRestoreCallback(this)
    }

    override fun cancel() {
        BackupManager.removeRestoreCallback(this)
    }
}
