/*
 * Listener for a backup listing that restores the newest server backup through
 * BackupRestoreReceiver. On success it sorts the backups newest first and asks the receiver to
 * restore the first one, passing backupId and backupList. An empty list, a cancel or an error is
 * reported instead by sending an intent with the matching error code. Cancel and error also reset
 * the receiver's state first; an empty list does not.
 */
package unnamed

import com.lanretix.android.cmail.backup.api.receiver.BackupRestoreReceiver
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import java.util.Comparator

class RestoreLastBackupCallback(val backupRestoreReceiver: BackupRestoreReceiver, val backupId: String,
                                val backupList: List<String>, logTag: String) : BackupActionListener(logTag) {
    override fun onBackupCancelled() {
        super.onBackupCancelled()

        val backupRestoreReceiver = backupRestoreReceiver
        backupRestoreReceiver.resetState()
        BackupRestoreReceiver.sendReceiverIntent(backupRestoreReceiver, BackupErrorCodes.getErrorCode(BackupErrorType.CANCELLED), backupId)
    }

    override fun onBackupSuccess(backups: List<Backup>) {
        super.onBackupSuccess(backups)

        val backupRestoreReceiver = backupRestoreReceiver
        if (backups.isEmpty()) {
            BackupRestoreReceiver.sendReceiverIntent(backupRestoreReceiver, BackupErrorCodes.getErrorCode(BackupErrorType.EMPTY), backupId)
            return
        }

        val sorted = backups.sortedWith(BackupDateComparator<Backup>())
        // After the descending sort this is the newest backup; the cast throws ClassCastException
        // if it is not a ServerBackup.
        val lastBackup = sorted[0] as ServerBackup

        val tag = backupRestoreReceiver.logTag
        val mShouldOpenDownloadScreen = backupRestoreReceiver.downloadScreenOpened
        UiLog.debug(tag, "restoreLastServerBackup.onBackupActionSuccess", "lastBackup=$lastBackup. mShouldOpenDownloadScreen=$mShouldOpenDownloadScreen")

        backupRestoreReceiver.restoreServerBackup(lastBackup.serverId, backupId, backupList)
    }

    override fun onBackupError(code: Pair<Int, String>) {
        super.onBackupError(code)

        val backupRestoreReceiver = backupRestoreReceiver
        backupRestoreReceiver.resetState()
        BackupRestoreReceiver.sendReceiverIntent(backupRestoreReceiver, BackupErrorCodes.getErrorCode(BackupErrorType.ERROR), backupId)
    }

    class BackupDateComparator<T> : Comparator<Backup> {
        override fun compare(lhs: Backup, rhs: Backup): Int {
            // Passing rhs before lhs reverses the natural date order, so later dates sort first.
            return compareValues(rhs.date, lhs.date)
        }
    }

}
