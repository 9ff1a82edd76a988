package unnamed

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.dortatra.wcl.COMLibApp

/**
 * Shows the notification for a completed backup download or upload action.
 *
 * @property backup the backup the action was performed on
 * @property download If the notification is a download or upload action
 */
class BackupCompletedNotifier(private val backup: LocalBackup,
                              private val download: Boolean) : () -> Unit {

    override fun invoke() {

        // Both branches offer these same two actions.
        val actionsId = arrayOf("notification_dismiss",
                "notification_restart_restore")

        // Get intent
        val passcodeProtectedBackup = BackupPasscodeUtils.isPasscodeProtectedBackup(backup.uri)
        // The `!!` throws NullPointerException if the chosen helper returns null, and then no
        // notification is shown. Passcode-protected backups get the passcode intent instead of the
        // restore intent.
        val intent = (if (passcodeProtectedBackup) {
            TypingNotificationHelper.sharedInstance
                    .createBackupPasscodeIntent(COMLibApp.getContext(), backup.uri)
        } else {
            TypingNotificationHelper.sharedInstance
                    .createRestoreIntent(COMLibApp.getContext(), backup.uri, "")
        })!!

        if (download) {
            BackupNotificationManager.instance.showNotification(
                    "download_action",
                    R.string.download_action_completed_notification_title,
                    R.string.download_action_completed,
                    19, actionsId, intent)
        } else {
            // Only the first argument differs from the download branch; the title, message, number
            // and actions are the same.
            BackupNotificationManager.instance.showNotification(
                    "upload_action",
                    R.string.download_action_completed_notification_title,
                    R.string.download_action_completed,
                    19, actionsId, intent)
        }

    }
}
