/*
 * Acts on an action forwarded by ExternalIntentBackupReceiverActivity and then closes that
 * activity. When valid is false, the only step is finishing. The start-backup-service action hands
 * a notification action name from the extras to BackupNotificationManager. Each other known action
 * becomes an Intent for a backup, restore, list, passcode or progress screen, which receives the
 * caller's extras and is started. Unknown actions are reported as an assertion and start nothing.
 */
package unnamed

import android.content.Intent
import android.os.Bundle

import com.lanretix.android.cmail.backup.api.receiver.ExternalIntentBackupReceiverActivity
import com.lanretix.android.cmail.backup.ui.ProgressActivity
import com.lanretix.android.cmail.backup.ui.RestoreActivity
import com.lanretix.android.cmail.privacy.ui.AppPasscodeAuthenticationActivity

/**
 * triggeredBy is logged here and, for the service action, passed on to BackupNotificationManager.
 */
class BackupIntentRunnable(
    val valid: Boolean,
    val activity: ExternalIntentBackupReceiverActivity,
    val action: String?,
    val extras: Bundle?,
    val triggeredBy: String
) : Runnable {

    override fun run() {
        if (valid) {
            val logTag = activity.logTag

            TagLogger.appendAndLog(
                StringBuilder("Opening activity! action=").append(action).append(", triggeredBy="),
                triggeredBy, logTag, "handleValidIntent"
            )

            // This is compared with ==, so a null action falls through to the screen branch, where
            // the else case rejects it.
            if (action == BackupIntentConstants.startBackupServiceAction) {
                // the backup service is only handled from api level 31 on
                if (!FragmentUtils.isAtLeastSdk(31)) {
                    UiLog.error(logTag, "startBackupService", "Invalid api level!")
                    activity.finish()
                } else {
                    // For this action extras must be non-null, or the !! throws
                    // NullPointerException. A missing key gives a null name, which then fails the
                    // check below.
                    val actionName = extras!!.getString("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_SERVICE_ACTION")

                    // Only these two names start the service. Any other value, null included, is
                    // logged and dropped, and the activity is still finished below.
                    if (actionName != "show_backup_notification" && actionName != "show_restore_notification") {
                        DebugLogger.logMessage("Invalid action=", actionName, logTag, "startBackupService")
                    } else {
                        DebugLogger.logMessage("action=", actionName, logTag, "startBackupService")
                        BackupNotificationManager.instance.startBackupService(actionName, triggeredBy)
                    }
                }
            } else {
                val intent: Intent? = when (action) {
                    BackupIntentConstants.openBackupAction -> {
                        // open "make backup" sub screen
                        IntentCreator.getSharedInstance()
                        IntentCreator.createBackupIntent(activity)
                    }
                    BackupIntentConstants.openRestoreAction -> {
                        // open "restore backup" sub screen
                        IntentCreator.getSharedInstance()
                        Intent(activity, RestoreActivity::class.java)
                    }
                    BackupIntentConstants.openBackupListAction -> {
                        // open "backup list" screen
                        IntentCreator.getSharedInstance()
                        IntentCreator.createBackupListIntent(activity)
                    }
                    BackupIntentConstants.openPasscodeAction -> {
                        // start passcode activity
                        IntentCreator.getSharedInstance()
                        Intent(activity, AppPasscodeAuthenticationActivity::class.java)
                    }
                    // Opens the progress screen in download mode by putting the download action
                    // name under the progress extra key.
                    BackupIntentConstants.openDownloadProgressAction -> {
                        IntentCreator.getSharedInstance()
                        Intent(activity, ProgressActivity::class.java).apply {
                            putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PROGRESS",
                                "com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PROGRESS_DOWNLOAD_ACTION")
                        }
                    }
                    else -> {
                        UiLog.reportAssertException(RuntimeException("Invalid action=$action!"))
                        null
                    }
                }

                // intent is null only for unknown actions. Every started screen gets all the
                // caller's extras, so extras must be non-null whenever a known screen action
                // arrives.
                if (intent != null) {
                    intent.putExtras(extras!!)
                    activity.startActivity(intent)
                }
            }

            // Finishing after startActivity closes the receiver activity once the target screen
            // has been launched.
            activity.finish()
        } else {
            activity.finish()
        }
    }
}
