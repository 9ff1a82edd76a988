/*
 * Converts BackupManager backup and restore events into one percentage for ProgressTracker. start
 * registers this object for both backup and progress callbacks and cancel removes both, so events
 * arrive only in between. Progress events go to setProgress, a ready backup file ends tracking
 * through notifyFinished, and every other callback is ignored.
 */
package unnamed

import android.net.Uri
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.dortatra.wcl.api.backup.BackupConfig
import kotlin.Pair

class BackupProgressHandler : ProgressTracker(TAG),
    BackupCallbacks,
    BackupEventListener {

    public override fun start() {
        BackupManager.addBackupCallback(this)
        BackupManager.addProgressCallback(this)
    }

    public override fun cancel() {
        BackupManager.removeBackupCallback(this)
        BackupManager.removeProgressCallback(this)
    }

    override fun onBackupStateChanged(
        phase: Int,
        backupStep: Int,
        chatTitle: String,
        messagesProcessed: Long,
        totalMessages: Long
    ) {
        // no-op
    }

    override fun onStateChanged(trigger: String, networkAware: Boolean) {
        // no-op
    }

    override fun onBackupConfigChanged(config: BackupConfig, backup: LocalBackup) {
        // no-op
    }

    override fun onExportUriReady(exportUri: Uri) {
        // no-op
    }

    override fun onBackupComplete(backup: Backup, trigger: String, result: Pair<Int, String>) {
        // no-op
    }

    override fun onBackupFileReady(result: Pair<Int, String>, backupUri: Uri, trigger: String, backupSize: Int) {
        // The backup counts as successful whenever isUnhandledResultCode returns false for the
        // result pair; the URI, trigger and size are not used.
        val success = !BackupConstants.isUnhandledResultCode(result)
        notifyFinished(success)
    }

    override fun onBackupProgress(
        messagesDone: Long,
        totalMessages: Long,
        metadataBackup: Boolean
    ) {
        // Percentage in 0 to 100 through float math, truncated by toInt: 30 of 60 gives 50. A
        // totalMessages of 0 gives NaN or infinity, which toInt turns into 0 or Int.MAX_VALUE.
        val backupProgress = (messagesDone.toFloat() * 100 / totalMessages.toFloat()).toInt()
        // Without metadata the percentage is moved into the 50 to 100 range: 50 becomes (50 + 100)
        // / 2 = 75.
        val overallProgress = if (!metadataBackup) (backupProgress + 100) / 2 else backupProgress
        setProgress(overallProgress)
    }

    override fun onRestoreProgress(
        phase: Int,
        chatTitle: String,
        messagesProcessed: Long,
        totalMessages: Long
    ) {
        val progress = (messagesProcessed.toFloat() * 100 / totalMessages.toFloat()).toInt()
        // the first phase counts for half of the progress
        val overallProgress = if (phase == 1) progress / 2 else progress
        // Phase 1 at 40% reports 20; any other phase reports its own percentage unchanged.
        setProgress(overallProgress)
    }

    companion object {
        private const val TAG: String = "BackupProgressHandler"
    }
}
