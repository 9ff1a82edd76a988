package unnamed

import android.content.Context
import android.net.Uri
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.dortatra.wcl.COMLibApp
import kotlin.Pair

/**
 * Callback for the backup upload task.
 *
 * @param triggeredBy string defining where the upload was triggered from.
 * @param backupLocation internal result code of the upload.
 * @param backupUri [Uri] representing the location of the backup file.
 * @param numberRetry retry number reported together with the result.
 */
class BackupUploadCallback(
    private val triggeredBy: String,
    private val backupLocation: Int,
    private val backupUri: Uri,
    private val numberRetry: Int
) : BackupCallback {

    /**
     * Every branch clears the stored ongoing upload entry before reporting, so a finished result
     * is never picked up again as a pending retry.
     */
    override fun onBackupError(result: Pair<Int, String>) {
        if (result == ResultCodes.RETRY_UPLOAD) {

            // Remove the Uri from the preferences so no upload retries are done
            PreferencesManager.getInstance(true).putString("preferences_ongoing_upload_data", "")

            // Check that the backup file still exists, using the first handler that accepts the uri
            val context: Context = COMLibApp.getContext()
            // The first handler whose canHandle accepts the uri decides existence; handler order
            // matters when several could match.
            val handler = UriHandlers.handlers.firstOrNull { it.canHandle(context, backupUri) }
            val fileExists = if (handler != null) {
                handler.exists(context, backupUri)
            } else {
                // With no matching handler the file is treated as missing, so the retry ends as
                // FILE_NOT_FOUND rather than throwing.
                AppLogger.logException(IllegalStateException("No handler found for uri: $backupUri"))
                false
            }

            if (!fileExists) {
                UiLog.error(
                    "BackupManager", "retryBackupUpload",
                    "Backup file not found! uri=$backupUri, triggeredBy=$triggeredBy"
                )
                // The retry count reported here is fixed at 1, not the constructor's numberRetry.
                BackupManager.onBackupFinished(ResultCodes.FILE_NOT_FOUND, backupUri, triggeredBy, 1)
            } else {
                UiLog.debug("BackupManager", "retryBackupUpload", "uri=$backupUri, trigger=$triggeredBy")
                val backup = LocalBackup(backupUri, false, triggeredBy)
                val action = WmcTask.TaskBuilder("BackupManager.retryBackupUpload")
                action.strand = Strand.StrandFactory.getOrCreate("BackupManager")
                // Runs on the "BackupManager" strand, so the retry upload is ordered with other
                // work on that strand.
                action.runnable = RetryUploadRunnable(backupUri, triggeredBy, backup)
                SettingAction.submitTask(action)
            }
        } else {
            // Remove the Uri from the preferences so no upload retries are done
            PreferencesManager.getInstance(true).putString("preferences_ongoing_upload_data", "")

            // Delete the local backup file and inform the UI
            BackupConstants.deleteLocalBackup(backupUri)
            // The local file is deleted before the result is reported for every non-retry result,
            // including errors.
            BackupManager.onBackupFinished(result, backupUri, triggeredBy, numberRetry)
        }
    }

    override fun onBackupCancelled() {

        // Remove the Uri from the preferences so no upload retries are done
        PreferencesManager.getInstance(true).putString("preferences_ongoing_upload_data", "")

        // The upload failed so, inform the UI
        BackupManager.onBackupFinished(ResultCodes.FAILED_UPLOAD, backupUri, triggeredBy, numberRetry)
    }

    override fun onBackupSuccess(backups: List<Backup>) {
        // Throws if backups is empty; at least one backup is expected on completion.
        val backup = backups[0]

        // Remove the Uri from the preferences so no upload retries are done
        PreferencesManager.getInstance(true).putString("preferences_ongoing_upload_data", "")

        // Translate internal return code to UI return code
        var resultCode = when (backupLocation) {
            // Values outside 0..7 fall through to SUCCESS, so an unknown code is reported as
            // success.
            0 -> ResultCodes.SUCCESS
            1, 7 -> ResultCodes.INTERNAL_ERROR
            2 -> ResultCodes.NO_DATA
            3 -> ResultCodes.STOPPED
            4 -> ResultCodes.CONFIGURATION_ERROR
            5 -> ResultCodes.DATABASE_ERROR
            6 -> ResultCodes.NOT_ENOUGH_STORAGE
            else -> ResultCodes.SUCCESS
        }

        // The result is reported before the source check, so it is sent even when the backup is
        // not added to the list.
        BackupManager.onBackupFinished(resultCode, backupUri, triggeredBy, numberRetry)

        // Only backups with a non-zero source are added to the list
        if (backup.source == 0) {
            // A zero source skips both the list insert and the database save.
            return
        }

        // Put it on the list in the 0 position
        BackupManager.backups.add(0, backup as ServerBackup)

        // Save the backup on the database
        val action = WmcTask.TaskBuilder("BackupManager.getSaveBackupAction")
        // Database writes use their own "BackupManager.db" strand, separate from the upload
        // strand.
        action.strand = Strand.StrandFactory.getOrCreate("BackupManager.db")
        action.runnable = BackupActionRunnable(backup, 0)
        SettingAction.submitTask(action)
    }

    override fun onBackupProgress(newOperation: Boolean, operationProgress: Long, operationSize: Long, finalized: Boolean) {
        BackupManager.notifyProgress(newOperation, operationProgress, operationSize, finalized)

        if (finalized) {
            // The operation state is only set once progress reports finalized.
            BackupManager.currentOperation.operation = 1L
        }
    }

    override fun onBackupStarted() {
        BackupManager.notifyBackupSuccess(false, triggeredBy)
    }
}
