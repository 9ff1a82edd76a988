/*
 * Finishes a backup run once the backup library reports a status. It records the file size and
 * last-modified date, closes the descriptor and marks the shared BackupManager progress as
 * complete. Status 0 hands the backup to the upload facade. Status 1 re-checks free storage before
 * reporting. Other statuses are mapped to result codes and reported straight to
 * BackupManager.onBackupFinished. Each of the three branches clears the ongoing-backup preference.
 */
package unnamed

import android.net.Uri
import android.os.ParcelFileDescriptor
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.lanretix.android.cmail.storage.StorageManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.BackupAPI
import com.dortatra.wcl.api.backup.BackupEstimates

class BackupCompleteHandler(
    val fileDescriptor: ParcelFileDescriptor,
    val backup: LocalBackup,
    val backupFileUri: Uri,
    val requestId: Int,
    val triggeredBy: String,
    val estimates: BackupEstimates
) : BackupAPI.BackupCompleteCallback {

    override fun onBackupComplete(status: Int) {
        UiLog.debug("BackupManager", "doBackup.doInBackground.backupStart", "Backup finished with status: $status")
        // The size is read while the descriptor is still open, because it is closed on the next
        // step.
        val fileSize = fileDescriptor.statSize

        AppUtils.closeQuietly(fileDescriptor)

        backup.date = UriHandlers.getLastModified(COMLibApp.getContext(), backupFileUri)

        // The progress object is shared through BackupManager. It is set to operation 3, with
        // thread and total both equal to the file size, so the two values match.
        val progress = BackupManager.currentOperation
        progress.operation = 3L
        progress.thread = fileSize
        progress.total = fileSize

        when {
            status == 0 -> {
                val manager = BackupManager
                // This branch does not call onBackupFinished itself. The outcome is left to
                // BackupUploadCallback, which receives the trigger, the status (0 here), the file
                // URI and the request id.
                manager.backupFacade.upload(
                    backup,
                    requestId,
                    BackupUploadCallback(triggeredBy, status, backupFileUri, requestId)
                )
                val pref = PreferencesManager.getInstance(true)
                pref.putString("preferences_ongoing_backup_data", "")
            }
            status == 1 -> {
                // Worked case: status 1 gives forStatus(1). If the expected size no longer fits in
                // the external files directory, the result becomes forStatus(6). If the check
                // throws IllegalArgumentException, the result becomes STORAGE_CHECK_FAILED.
                var result = BackupResultCodes.forStatus(status)
                try {
                    val filesDirPath = (StorageManager.getInstance() as StoragePaths).getExternalFilesDirPath()
                    // Status 6 is reported when there is not enough room for the expected backup
                    if (!DeviceUtils.hasAvailableStorage(estimates.expectedBackupSize(), filesDirPath)) {
                        result = BackupResultCodes.forStatus(6)
                    }
                } catch (ex: IllegalArgumentException) {
                    LogHelper.error(ex.message, "IllegalArgumentException detected checking available space. message=", "BackupManager", "doBackup.doInBackground.backupStart")
                    result = ResultCodes.STORAGE_CHECK_FAILED
                }

                val pref = PreferencesManager.getInstance(true)
                pref.putString("preferences_ongoing_backup_data", "")

                BackupConstants.deleteLocalBackup(backupFileUri)

                BackupManager.onBackupFinished(result, backupFileUri, triggeredBy, requestId)
            }
            else -> {
                val pref = PreferencesManager.getInstance(true)
                pref.putString("preferences_ongoing_backup_data", "")

                // Only statuses 3, 6 and 7 delete the local file. Statuses 2, 4 and 5 leave it in
                // place.
                if (status == 3
                    || status == 6
                    || status == 7) {
                    BackupConstants.deleteLocalBackup(backupFileUri)
                }

                // Examples: status 7 reports INTERNAL_ERROR after the file is deleted, and status
                // 2 reports NO_DATA with the file kept.
                var masterMindCode = when (status) {
                    0 -> ResultCodes.SUCCESS
                    1,
                    7 -> ResultCodes.INTERNAL_ERROR
                    2 -> ResultCodes.NO_DATA
                    3 -> ResultCodes.STOPPED
                    4 -> ResultCodes.CONFIGURATION_ERROR
                    5 -> ResultCodes.DATABASE_ERROR
                    6 -> ResultCodes.NOT_ENOUGH_STORAGE
                    else -> ResultCodes.SUCCESS
                }

                BackupManager.onBackupFinished(masterMindCode, backupFileUri, triggeredBy, requestId)
            }
        }
    }
}
