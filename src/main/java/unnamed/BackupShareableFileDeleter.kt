package unnamed

import android.net.Uri
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.backup.BackupConfig
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Used to delete the shareable backup file as soon as it can't be accessed by external apps.
 *
 * State & logic:
 * - Listen backup updates, i.e. [onBackupFileReady]: whenever a shareable backup finishes successfully, it will reset [BackupPreferences.shareableDeleteTime] and reschedule the [timer].
 * - The [timer] will be scheduled to tick after the validity period of the backup URI, i.e. [backupValidity].
 * - Once the [timer] ticks, it should end up calling [deleteShareableBackup] to actually remove the backup file.
 */
class BackupShareableFileDeleter : BackupCallbacks {

    /** A timer with the goal of deleting the shareable backup file once it can no longer be accessed by third-party apps. */
    @JvmField var timer: Timer? = null

    /**
     * Time in ms during which backup exported URIs will be still valid i.e. URIs can be safely used within this period.
     * After this time, the shareable backup file is deleted with [deleteShareableBackup].
     */
    private val backupValidity = 24 * 60 * 60000L

    override fun onBackupFileReady(code: Pair<Int?, String?>, uri: Uri, triggeredBy: String, source: Int) {
        when (source) {
            // Only source 2 counts as a shareable backup; any other source, or any code other than
            // success, leaves the timer untouched.
            2 -> {
                when (code) {
                    ResultCodes.SUCCESS -> {
                        UiLog.debug(TAG, "onBackupFinished", "code=$code, triggeredBy=$triggeredBy, source=$source, uri=$uri")

                        // Reset the shareable delete time
                        BackupPreferences.shareableDeleteTime = 0L

                        // Reschedule the timer with the new delete time
                        rescheduleDeleteTimer()
                    }
                    else -> UiLog.debug(TAG, "onBackupFinished", "Discarding! code=$code")
                }
            }
            else -> UiLog.debug(TAG, "onBackupFinished", "Discarding! source=$source")
        }
    }

    override fun onRestoreProgress(state: Int, threadTitle: String, timeStamp: Long, numMessages: Long) = Unit
    override fun onExportUriReady(uri: Uri) = Unit
    override fun onBackupConfigChanged(config: BackupConfig, backup: LocalBackup) = Unit
    override fun onBackupStateChanged(state: Int, errorState: Int, threadTitle: String, timeStamp: Long, numMessages: Long) = Unit

    /**
     * If the [timer] is already scheduled, it is cancelled. A new one will be created that checks again once the backup validity expires.
     *
     * @see deleteShareableBackup
     */
    @Synchronized
    fun rescheduleDeleteTimer() {
        // Cancel current timer if any
        timer?.let {
            UiLog.debug(TAG, "cancelCurrentTimer", "Cancelling timer!")
            it.cancel()
            timer = null
        } ?: run {
            UiLog.debug(TAG, "cancelCurrentTimer", "Timer not available!")
        }

        // A non-positive validity would delete the file at once on every call, so it is reported
        // and nothing is scheduled.
        if (backupValidity <= 0) {
            AppLogger.logException(RuntimeException("Invalid backupValidity=$backupValidity"))
            return
        }

        var currentTime = System.currentTimeMillis()
        var shareableDeleteTime = BackupPreferences.shareableDeleteTime

        // Zero means no deadline is stored yet, so the validity window starts now and the start is
        // persisted, which lets the window survive a process restart.
        if (shareableDeleteTime == 0L) {
            // Delete time is not defined yet! Set it to current time
            BackupPreferences.shareableDeleteTime = currentTime
            shareableDeleteTime = currentTime
        }

        // Remaining time of the window. With 24 h validity and a start stored 20 h ago, delay =
        // 86,400,000 - 72,000,000 = 14,400,000 ms, that is 4 h.
        val delay = backupValidity - (currentTime - shareableDeleteTime)
        // A start older than the whole window, for example left over from before a restart,
        // deletes immediately instead of scheduling.
        if (delay <= 0) {
            // If the time is already passed, delete the file now and stop
            UiLog.debug(TAG, "scheduleDeleteTimer", "Time already passed! delay=$delay! backupValidity=$backupValidity")
            deleteShareableBackup(BackupConstants.getBackupUri(2))
            return
        } // else: keep scheduling the timer

        AppLogger.logDebug(TAG, "scheduleDeleteTimer", "Scheduling new check timer. delay=$delay, backupValidity=$backupValidity")

        // Create new timer to check again once the delay has passed
        timer = Timer().also { it.schedule(delay) { rescheduleDeleteTimer() } }
    }

    companion object {
        private const val TAG = "BackupShareableFileDeleter"

        /**
         * Helper method to delete a content URI.
         */
        @JvmStatic
        fun deleteShareableBackup(fileUri: Uri) {
            val debuggable = WmcApplication.debuggable

            // The result is only logged; a failed delete is not retried.
            val success = UriHandlers.delete(COMLibApp.getContext(), fileUri)
            UiLog.debug(TAG, "deleteShareableBackup", "fileUri=$fileUri, success=$success")
        }
    }
}
