/*
 * Turns backup, restore, transfer, server-search and database-import events from BackupManager
 * into Android notifications or in-app dialogs. The lifecycle callbacks clear older notifications,
 * record the running action in the "preferences_backup_pending_notification" preference and start
 * the backup service. Result callbacks filter on the current operation's package and on the result
 * code, then hand off to notifyUser. notifyUser either posts a notification through
 * showNotificationForAction or packs the action and code into a Bundle for the deferred-dialog
 * base class. The dialog callbacks read that Bundle back in handleDeferredEvent, which shows a
 * dialog when one is allowed and otherwise posts the notification. No event reaches this class
 * until registerCallbacks has run; the companion object holds the shared instance and the last
 * result code.
 */
package unnamed

import android.annotation.TargetApi
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.api.receiver.ExternalIntentBackupReceiverActivity
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.lanretix.android.cmail.backup.notifications.BackupNotificationBroadcastReceiver
import com.lanretix.android.cmail.backup.ui.BackupActivity
import com.lanretix.android.cmail.backup.ui.ProgressActivity
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.api.backup.RestoreInfo
import java.io.File

/**
 * Listens for backup, restore, search and database-import events through five listener interfaces.
 * The tag goes to DeferredDialogNotifier and is the first argument of every UiLog call here. Most
 * callers use the shared companion instance rather than new objects.
 */
class BackupNotificationManager(tag: String) : DeferredDialogNotifier(tag),
    BackupCallbacks,
    RestoreCallback,
    BackupEventListener,
    BackupSearchCallback,
    DbImportListener {

    /**
     * SOURCE retention means the annotation exists only at compile time: it is absent from the
     * compiled class and cannot be read by reflection.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class BackupSourceOnly

    /**
     * Must run before any event arrives, because every callback below depends on it. The two
     * public listener lists are checked with contains first, so calling this again adds no
     * duplicate entries to them. onBackupSearchFinished removes this object from
     * searchResultListeners after the first-time result is handled, and a later call here
     * subscribes it again.
     */
    fun registerCallbacks() {
        BackupManager.addBackupCallback(this)
        BackupManager.addRestoreCallback(this)
        BackupManager.addProgressCallback(this)
        if (!BackupManager.searchResultListeners.contains(this)) {
            BackupManager.searchResultListeners += this
        }
        if (!BackupManager.dbImportListeners.contains(this)) {
            BackupManager.dbImportListeners += this
        }
    }

    /**
     * Export URIs produce no notification or dialog from this class.
     */
    override fun onExportUriReady(uri: Uri) {}

    /**
     * Shows the database-import dialog as soon as an import starts, but only for the
     * database-import request key. The dialog variant depends only on the first file in the list.
     * For example, with configured names ["a.db", "b.db"], the list [a.db, b.db] gives the found
     * dialog, while [b.db, a.db] gives the not-found dialog.
     */
    override fun onDbImportStarted(
        requestKey: String,
        dbsToRestore: ArrayList<File>
    ) {
        val logMessage = "requestKey=$requestKey"
        UiLog.info(tag, "onDBImportStarted", logMessage)
        // This check must come before the index on the next lines, because shouldHandleEvent also
        // rejects an empty configured-name list; without it, value[0] would throw on an empty
        // configuration.
        if (!shouldHandleEvent(requestKey)) return
        // An empty list at the start is logged as an error and shows nothing; the not-found dialog
        // for an empty list comes only from onDbImportFinished.
        if (dbsToRestore.isEmpty()) {
            val errorMessage = "Invalid DBs list!"
            UiLog.error(tag, "onDBImportStarted", errorMessage)
            return
        }
        val mandatoryDBName = BackupConstants.databaseNames.value[0]
        val firstDBToRestoreName = dbsToRestore.first().name
        // Compares bare file names with exact, case-sensitive string equality, so "A.db" does not
        // match "a.db" and the directory part of the File is ignored.
        val isImportingMandatoryDB = mandatoryDBName == firstDBToRestoreName
        UiLog.info(
            tag,
            "onDBImportStarted",
            "mandatoryDBName=$mandatoryDBName, firstDBToRestoreName=" +
                    "$firstDBToRestoreName, isImportingMandatoryDB=$isImportingMandatoryDB"
        )
        showDbImportDialog(isImportingMandatoryDB)
    }

    /**
     * Only an empty file list at the end of an import leads to a dialog: the not-found variant,
     * shown when the request key passes shouldHandleEvent. With a non-empty list this method only
     * logs. Here the key is checked after the emptiness test, so events from other keys with
     * non-empty lists are not logged as ignored.
     */
    override fun onDbImportFinished(
        requestKey: String,
        dbsToRestore: List<File>,
        codesList: List<Pair<Int, String>>
    ) {
        val logMessage = "requestKey=$requestKey"
        UiLog.info(tag, "onDBImportFinished", logMessage)
        if (dbsToRestore.isEmpty()) {
            if (shouldHandleEvent(requestKey)) {
                val logMessage = "Empty DBs list!"
                UiLog.info(tag, "onDBImportFinished", logMessage)
                showDbImportDialog(false)
            }
        }
    }

    override fun onDbImportRequested(requestKey: String) {}

    /**
     * The "preferences_backup_found_info_to_shown" integer acts as a three-state flag. A value of
     * 1 means the first-time result is still pending, -1 means it has been consumed, and any other
     * value (0 by default) means nothing is pending. Trace with value 1 and two backups: the
     * type-18 notification is shown, the flag becomes -1, the listener unsubscribes and the method
     * returns. With value 1 and no backups, the flag becomes -1 and the method goes on to the
     * error check. With value 0, it returns after logging.
     */
    override fun onBackupSearchFinished(
        hasResults: Boolean,
        sources: List<Int>,
        backupList: List<Backup>,
        errorList: List<Pair<Int, String>>
    ) {
        val logMessage = "onSearchCompleted: " +
                "${backupList.size} backup files found! " +
                "Errors=$errorList"
        UiLog.info(tag, "onBackupSearchFinished", logMessage)
        var hasToShowNotification = backupList.isNotEmpty()
        // Only the exact value 1 allows the found notification; every other value turns it off,
        // even when backups were found.
        if (PreferencesManager.getDefault().getInt("preferences_backup_found_info_to_shown", 0) != 1) {
            hasToShowNotification = false
        } else {
            if (hasToShowNotification) {
                // The empty action array adds no buttons. The content intent is non-null and type
                // 18 is not one of the types for which showNotification attaches buttons, so
                // tapping the notification opens the backup list.
                val actions = arrayOf<String>()
                showNotification(
                    "backup_found",
                    R.string.backup_chats_found,
                    R.string.backup_chats_notify_last_backup_first_time,
                    18,
                    actions,
                    IntentCreator.createBackupListIntent(COMLibApp.getContext())
                )
            }
            // Writes -1 whether or not a notification was shown, so the first-time notice can
            // appear at most once for a flag value of 1. The listener then leaves
            // searchResultListeners, so later searches skip this method until registerCallbacks
            // runs again.
            PreferencesManager.getDefault().putInt("preferences_backup_found_info_to_shown", -1)
            if (BackupManager.searchResultListeners.contains(this)) {
                BackupManager.searchResultListeners -= this
            }
        }
        // Once the found notification is posted, any connectivity errors in errorList are not
        // reported in the same call.
        if (hasToShowNotification) {
            val logMessage = "Showing backup found notification!"
            UiLog.info(tag, "onBackupSearchFinished", logMessage)
            return
        }
        // Reads the flag again after the write above, so a first-time search with no backups (1
        // becoming -1) continues to the error check in the same call.
        val hasReceivedAllServerResults =
            PreferencesManager.getDefault().getInt("preferences_backup_found_info_to_shown", 0) == -1
        if (!hasReceivedAllServerResults) {
            val logMessage = "There's no backup info to show!"
            UiLog.info(tag, "onBackupSearchFinished", logMessage)
            return
        }
        // Each entry is a result-code pair compared by equality. The first connectivity-type code
        // found leads to exactly one notifyUser call, then the loop stops, so several matching
        // errors still produce one message. With action "backup_found" and a non-success code,
        // notifyUser always takes its dialog branch.
        for (code in errorList) {
            when (code) {
                ResultCodes.NO_CONNECTION,
                ResultCodes.SERVER_TEMPORARILY_UNAVAILABLE,
                ResultCodes.NO_WIFI,
                ResultCodes.MOBILE_DATA_RESTRICTED -> {
                    notifyUser(
                        backup = null,
                        action = "backup_found",
                        errorCode = code
                    )
                    break
                }
                else -> {}
            }
        }
    }

    /**
     * Handles the end of a backup file write. IGNORED codes stop here; every other code,
     * IN_PROGRESS included, goes on to handleBackupActionResult under "backup_action".
     */
    override fun onBackupFileReady(
        code: Pair<Int, String>,
        uri: Uri,
        triggeredBy: String,
        isFilePartial: Int
    ) {
        val logMessage = "uri=$uri, code=$code, $triggeredBy"
        UiLog.info(tag, "onBackupFinished", logMessage)
        // Stores the code before the IGNORED check, so lastBackupCode can hold IGNORED;
        // onRestoreFinished does its check first and never stores it.
        lastBackupCode = code
        if (code == ResultCodes.IGNORED) return
        // IN_PROGRESS keeps the ongoing service notification in place; any final code removes it
        // before the result notification or dialog is produced.
        if (code != ResultCodes.IN_PROGRESS) {
            dismissBackupNotification(triggeredBy)
        }
        handleBackupActionResult("backup_action", code)
    }

    /**
     * Treated as the start of a backup, as the log name shows. The ongoing service notification is
     * started only on SDK levels below 31, or when the trigger is this app's own package name. For
     * example: SDK 30 with trigger "other.pkg" gives true, SDK 33 with "other.pkg" gives false,
     * and SDK 33 with the app's package gives true. dismissBackupNotification uses the exact
     * negation of this condition to choose its path.
     */
    override fun onBackupConfigChanged(
        config: BackupConfig,
        backup: LocalBackup
    ) {
        val triggeredBy = backup.trigger
        val shouldManageBackupService = !FragmentUtils.isAtLeastSdk(31) ||
                "com.lanretix.android.cmail".contentEquals(triggeredBy)
        val logMessage = "backup=$backup, shouldManageBackupService=$shouldManageBackupService"
        UiLog.info(tag, "onBackupRequested", logMessage)
        // Clears earlier result notifications first, so an old error does not stay visible next to
        // the new backup.
        dismissAllBackupNotifications()
        // Records the running action through PreferencesManager.getInstance(true);
        // handleBackupActionResult and onBackupComplete reset it to "none" when a result arrives.
        PreferencesManager.getInstance(true).putString(
            "preferences_backup_pending_notification",
            "backup_action"
        )
        if (shouldManageBackupService) {
            showServiceNotification(triggeredBy, false)
        }
    }

    /**
     * This progress callback and the state and progress overloads below are no-ops here, so
     * progress updates do not change any notification posted by this class.
     */
    override fun onRestoreProgress(
        status: Int,
        threadTitle: String,
        bytesFullCompleted: Long,
        bytesFullTotal: Long
    ) {}

    override fun onRestoreProgress(
        threadTitle: String,
        bytesFullCompleted: Long,
        bytesFullTotal: Long
    ) {}

    override fun onBackupStateChanged(
        status: Int,
        errorState: Int,
        threadTitle: String,
        bytesFullCompleted: Long,
        bytesFullTotal: Long
    ) {}

    override fun onEntryProgress(
        threadStatus: Int,
        errorState: Int,
        threadTitle: String,
        bytesFullCompleted: Long,
        bytesFullTotal: Long
    ) {}

    override fun onBackupProgress(
        bytesFullCompleted: Long,
        bytesFullTotal: Long,
        isDownload: Boolean
    ) {}

    /**
     * Does the same as onBackupConfigChanged for a restore: same trigger rule and same clearing of
     * notifications. It stores "restore_action" as the pending action and asks the service for the
     * restore notification variant.
     */
    override fun onRestoreStarted(
        backup: Backup,
        info: RestoreInfo
    ) {
        val triggeredBy = backup.trigger
        val shouldManageBackupService = !FragmentUtils.isAtLeastSdk(31) ||
                "com.lanretix.android.cmail".contentEquals(triggeredBy)
        val logMessage = buildString {
            append("Backup=")
            append(backup.name)
            append(", triggeredBy=")
            append(triggeredBy)
            append(", shouldManageBackupService=")
            append(shouldManageBackupService)
        }
        UiLog.info(tag, "onRestoreRequested", logMessage)
        dismissAllBackupNotifications()
        PreferencesManager.getInstance(true).putString(
            "preferences_backup_pending_notification",
            "restore_action"
        )
        if (shouldManageBackupService) {
            showServiceNotification(triggeredBy, true)
        }
    }

    override fun onRestoreInfoRequested() {}

    /**
     * Handles the end of a server download: logs carry download=true and the result is reported
     * under "download_action". The pending-action preference is reset before any filtering, so it
     * becomes "none" even for events that are then ignored. A SUCCESS code reaches
     * showTransferErrorNotification with this backup, and the success notification follows only if
     * it is a LocalBackup.
     */
    override fun onBackupComplete(
        backup: Backup,
        triggeredBy: String,
        code: Pair<Int, String>
    ) {
        PreferencesManager.getInstance(true).putString(
            "preferences_backup_pending_notification",
            "none"
        )
        // Events from an operation started by another package are logged and dropped;
        // handleBackupActionResult applies the same rule.
        if (!"com.lanretix.android.cmail".contentEquals(BackupManager.currentOperation.pckgName)) {
            val logMessage = "Ignoring event! Package name=${BackupManager.currentOperation.pckgName}, " +
                    "code=$code, download=true"
            UiLog.info(tag, "onTransferFinished", logMessage)
            return
        }
        // Aborted downloads produce neither a notification nor a dialog.
        if (code == ResultCodes.ABORTED) {
            val logMessage = "Ignoring event! Code=$code, download=true"
            UiLog.info(tag, "onTransferFinished", logMessage)
            return
        }
        // A successful download is not announced while ProgressActivity is the current activity.
        // Failures are still reported there.
        if (code == ResultCodes.SUCCESS &&
            BaseActivity.currentActivity is ProgressActivity) {
            val logMessage = "Ignoring event! User is already on progress activity. Code=$code"
            UiLog.info(tag, "onTransferFinished", logMessage)
            return
        }
        val logMessage = "Code=$code, download=true"
        UiLog.info(tag, "onTransferFinished", logMessage)
        // lastBackupCode is written only for events that passed every filter above.
        lastBackupCode = code
        notifyUser(backup, "download_action", code)
    }

    /**
     * Handles the end of a restore. IGNORED returns before lastBackupCode is written. A
     * LocalBackup is reported as "restore_action"; any other backup, null included, is reported as
     * "download_action". When handleBackupActionResult later passes a null backup down to
     * showTransferErrorNotification, a SUCCESS result gives no success notification.
     */
    override fun onRestoreFinished(
        backup: Backup?,
        triggeredBy: String,
        code: Pair<Int, String>
    ) {
        if (code == ResultCodes.IGNORED) return
        lastBackupCode = code
        if (code != ResultCodes.IN_PROGRESS) {
            dismissBackupNotification(triggeredBy)
        }
        if (backup is LocalBackup) {
            handleBackupActionResult("restore_action", code)
        } else {
            handleBackupActionResult("download_action", code)
        }
    }

    /**
     * Called when the deferred dialog may be shown. The bundle must be the one built by
     * notifyUser: a null bundle throws at the !! here, and a missing key throws in
     * handleDeferredEvent.
     */
    override fun onDialogAllowed(bundle: Bundle?, dialogId: String) {
        val logMessage = "DialogId=$dialogId"
        UiLog.info(tag, "showDialog", logMessage)
        handleDeferredEvent(bundle!!, true)
    }

    /**
     * Called when the dialog cannot be shown; the same bundle is turned into a notification
     * instead.
     */
    override fun onDialogDismissed(bundle: Bundle?, dialogId: String) {
        val logMessage = "DialogId=$dialogId"
        UiLog.info(tag, "showNotification", logMessage)
        handleDeferredEvent(bundle!!, false)
    }

    /**
     * Sends serviceAction to the backup service through startForegroundServiceCompat. When the
     * helper returns true, nothing else happens. When it returns false, an attention-required
     * notification is posted that carries the same action and trigger, so the service can be
     * started again from a user tap.
     */
    fun startBackupService(serviceAction: String, triggeredBy: String) {
        val packageContext = COMLibApp.getContext()
        val intent = IntentCreator.createBackupServiceIntent(packageContext).apply {
            action = serviceAction
        }
        val alreadyStartedService = FragmentUtils.startForegroundServiceCompat(
            packageContext,
            intent
        )
        if (alreadyStartedService) {
            return
        }
        showOpenServiceNotification(
            packageContext,
            serviceAction,
            triggeredBy
        )
    }

    /**
     * Common end point for backup and restore results. The pending-action preference is reset to
     * "none" first, even when the event is then dropped for a foreign package or for an ignored
     * code. Every other code is passed to notifyUser with no backup. For example, a finished
     * server restore with SUCCESS goes to showTransferErrorNotification with a null backup, and
     * there it only logs a warning.
     */
    fun handleBackupActionResult(actionKey: String, code: Pair<Int, String>) {
        PreferencesManager.getInstance(true).putString(
            "preferences_backup_pending_notification",
            "none"
        )
        if (!"com.lanretix.android.cmail".contentEquals(BackupManager.currentOperation.pckgName)) {
            val logMessage = "Ignoring event! Package name=${BackupManager.currentOperation.pckgName}"
            UiLog.info(tag, "handleBackupActionResult", logMessage)
            return
        }
        // Cancelled, stopped, aborted, network-unavailable and interrupted results are only
        // logged, so the user sees no notification or dialog for them.
        when (code) {
            ResultCodes.CANCELLED,
            ResultCodes.STOPPED,
            ResultCodes.ABORTED,
            ResultCodes.NETWORK_UNAVAILABLE,
            ResultCodes.INTERRUPTED -> {
                val logMessage = "Ignoring event! Code=$code"
                UiLog.info(tag, "handleBackupActionResult", logMessage)
            }
            else -> notifyUser(null, actionKey, code)
        }
    }

    // Shows the deferred backup event either as an error dialog or as a notification
    fun handleDeferredEvent(bundle: Bundle, showAsDialog: Boolean) {
        // Both keys are written by notifyUser. A missing action throws at the !!, and a missing
        // code makes the cast below fail.
        val action = bundle.getString("BACKUP_ACTION_KEY")!!
        @Suppress("UNCHECKED_CAST")
        val code = bundle.getSerializable("BACKUP_CODE_KEY") as Pair<Int, String>
        if (showAsDialog) {
            val logMessage = "Action=$action, code=$code"
            UiLog.info(tag, "showErrorDialog", logMessage)
            // "backup_found" is tested before the connectivity check, so every backup_found event
            // gets the server-out-of-reach dialog with one dismiss button, whatever the code.
            if (action == "backup_found") {
                val currentActivity = BaseActivity.currentActivity
                val arguments = TypedBundle(Bundle())
                val results = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val extras = ArrayList<ChatOption>()
                val title = R.string.backup_chats_fetch_server_error_title.toString()
                val message = R.string.backup_chats_fetch_server_error_message.toString()
                val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                dismissButton.text = R.string.dialog_dismiss.toString()
                buttons.add(dismissButton.build())
                WmcDialogHelper.showDialog(
                    currentActivity,
                    WMCDialog(
                        "com.lanretix.android.cmail.BACKUP_SERVER_OUT_OF_REACH", true, false, true, title, message,
                        false, buttons, extras, arguments, results, null, null
                    )
                )
            } else if (isIgnorableErrorCode(code)) {
                // Reached when isIgnorableErrorCode holds, meaning a network or server code while
                // the device is offline. Upload and download get the restore no-connectivity
                // dialog; every other action, backup and restore included, gets the general
                // no-connection dialog.
                val currentActivity = BaseActivity.currentActivity
                if (action != "upload_action" && action != "download_action") {
                    BackupConstants.showNoConnectionDialog(
                        currentActivity,
                        "com.lanretix.android.cmail.BACKUP_SERVER_NOT_CONNECTED_TO_NETWORK_ONGOING"
                    )
                } else {
                    BackupConstants.showRestoreNoConnectivityDialog(
                        currentActivity,
                        "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION_ONGOING"
                    )
                }
            } else {
                // Chooses the error dialog per action. The button lists hold WMCDialog button IDs
                // that showRestoreNotCompletedDialog or the loop below turn into buttons. For
                // example, a restore with SERVER_TEMPORARILY_UNAVAILABLE gives [NEGATIVE,
                // POSITIVE], shown as "not now" and "yes", with the temporary-unavailable message.
                when (action) {
                    "restore_action" -> {
                        // These defaults stay in place when a branch does not overwrite them; the
                        // SERVER_FILE_TOO_LARGE branch sets only its buttons and keeps the
                        // file-too-large message.
                        var message = R.string.backup_chats_restoring_error_file_too_large
                        var title = R.string.backup_chats_restoring_error_title
                        val buttons: List<String>
                        if (code == ResultCodes.SERVER_TEMPORARILY_UNAVAILABLE) {
                            buttons = listOf(
                                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE",
                                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
                            )
                            message = R.string.backup_chats_server_temporary_unavailable
                        } else if (code == ResultCodes.SERVER_FILE_TOO_LARGE) {
                            buttons = listOf("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                        } else if (code == ResultCodes.FILE_NO_LONGER_AVAILABLE) {
                            buttons = listOf("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                            message = R.string.backup_chats_restoring_error_file_no_longer_available
                        } else if (code == ResultCodes.NOT_ENOUGH_STORAGE) {
                            buttons = listOf("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                            // NOT_ENOUGH_STORAGE is the only restore case that replaces the title,
                            // with the partial-restore title.
                            title = R.string.backup_chats_restore_partial_error_title
                            message = R.string.backup_chats_restore_partial_error_text
                        } else if (code == ResultCodes.IMPORT_ONGOING) {
                            buttons = listOf(
                                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE",
                                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
                            )
                            message = R.string.backup_chats_import_ongoing_message
                        } else {
                            buttons = listOf(
                                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE",
                                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
                            )
                            message = R.string.backup_chats_restoring_error_message
                        }
                        showRestoreNotCompletedDialog(BaseActivity.currentActivity, title, message, buttons)
                    }
                    "download_action", "upload_action" -> {
                        // Through notifyUser, an upload or download arrives on the dialog path
                        // only with NOT_ENOUGH_STORAGE or with a code isIgnorableErrorCode
                        // accepted. If the network came back between the two checks, an ignorable
                        // code lands here and is only logged as invalid. The return leaves
                        // handleDeferredEvent at once.
                        if (code == ResultCodes.NOT_ENOUGH_STORAGE) {
                            val buttons = listOf("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                            showRestoreNotCompletedDialog(
                                BaseActivity.currentActivity,
                                R.string.backup_chats_restoring_error_title,
                                R.string.backup_chats_restoring_error_file_too_large,
                                buttons
                            )
                            return
                        }
                        UiLog.error(tag, "showErrorDialog", "Invalid code=$code!")
                    }
                    "backup_action" -> {
                        // Backup errors use NEUTRAL (dismiss) where restore errors use NEGATIVE.
                        // The dialog is built here rather than through
                        // showRestoreNotCompletedDialog, so that POSITIVE can become a settings
                        // button.
                        val buttons: List<String>
                        val message: Int
                        if (code == ResultCodes.SERVER_TEMPORARILY_UNAVAILABLE) {
                            buttons = listOf(
                                "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL",
                                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
                            )
                            message = R.string.backup_chats_server_temporary_unavailable
                        } else if (code == ResultCodes.SERVER_FILE_TOO_LARGE) {
                            buttons = listOf("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                            message = R.string.backup_chats_server_file_too_large
                        } else if (code == ResultCodes.FILE_NO_LONGER_AVAILABLE) {
                            buttons = listOf("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                            message = R.string.backup_chats_restoring_error_file_no_longer_available
                        } else if (code == ResultCodes.MAX_SIZE_REACHED) {
                            buttons = listOf("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                            message = R.string.backup_chats_maximum_size_reached
                        } else if (code == ResultCodes.NOT_ENOUGH_STORAGE) {
                            buttons = listOf("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                            message = R.string.backup_chats_backing_up_low_storage_error_title
                        } else if (code == ResultCodes.IMPORT_ONGOING) {
                            buttons = listOf(
                                "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL",
                                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
                            )
                            message = R.string.backup_chats_import_ongoing_message
                        } else {
                            buttons = listOf(
                                "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL",
                                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
                            )
                            message = R.string.backup_chats_backing_up_error_message
                        }
                        val currentActivity = BaseActivity.currentActivity
                        val arguments = TypedBundle(Bundle())
                        val results = TypedBundle(Bundle())
                        val dialogButtons = ArrayList<WmcDialogAction>()
                        val extras = ArrayList<ChatOption>()
                        val titleText = R.string.backup_chats_backing_up_error_title.toString()
                        val messageText = message.toString()
                        // The dialog is created with an empty button list; buttons are added
                        // afterwards through addAction in the order of the chosen ID list.
                        val params = WMCDialog(
                            "com.lanretix.android.cmail.BACKUP_NOT_COMPLETED", true, false, true, titleText,
                            messageText, false, dialogButtons, extras, arguments, results, null, null
                        )
                        // NEUTRAL always adds a dismiss button. POSITIVE adds a settings button
                        // only when BackupActivity is not already in the activity stack, and any
                        // other ID adds nothing. For example, SERVER_TEMPORARILY_UNAVAILABLE with
                        // BackupActivity open gives a dialog with only the dismiss button.
                        for (buttonId in buttons) {
                            if (buttonId == "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL") {
                                val button = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                                button.text = R.string.dialog_dismiss.toString()
                                params.addAction(button)
                                continue
                            }
                            if (buttonId == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" &&
                                !ActivityUtils.isActivityInStack(BackupActivity::class.java)
                            ) {
                                val button = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                                button.text = R.string.dialog_settings.toString()
                                params.addAction(button)
                            }
                        }
                        WmcDialogHelper.showDialog(currentActivity, params)
                    }
                    else -> UiLog.warn(tag, "showErrorDialog", "Invalid action=$action!")
                }
            }
        } else {
            // The notification fallback always passes a null backup, so a deferred download or
            // upload SUCCESS would not post the success notification from here.
            showNotificationForAction(null, action, code)
        }
    }

    /**
     * Decides between an immediate notification and a deferred dialog. SUCCESS always gives a
     * notification. An upload or download error gives a notification unless it is
     * NOT_ENOUGH_STORAGE or isIgnorableErrorCode accepts it; every other action with a non-success
     * code gives a dialog. For example, a download with SERVER_FILE_TOO_LARGE gives a notification
     * when online and a dialog when offline, and a backup_action failure always gives a dialog.
     */
    fun notifyUser(
        backup: Backup?,
        action: String,
        errorCode: Pair<Int, String>
    ) {
        val logMessage = "action=$action error=$errorCode"
        UiLog.info(tag, "notifyUser", logMessage)
        val shouldNotifyUser = errorCode == ResultCodes.SUCCESS ||
                (!isIgnorableErrorCode(errorCode) && (action == "upload_action" || action == "download_action") &&
                        errorCode != ResultCodes.NOT_ENOUGH_STORAGE)
        if (shouldNotifyUser) {
            showNotificationForAction(backup, action, errorCode)
        } else {
            // The capacity of 2 matches the two entries. The key strings must stay identical to
            // the ones handleDeferredEvent reads.
            val bundle = Bundle(2).apply {
                putString("BACKUP_ACTION_KEY", action)
                putSerializable("BACKUP_CODE_KEY", errorCode)
            }
            // Every deferred event uses the BACKUP_NOT_COMPLETED dialog id, whatever its action;
            // handleDeferredEvent chooses the real dialog from the bundle contents.
            showDialog(bundle, "com.lanretix.android.cmail.BACKUP_NOT_COMPLETED")
        }
    }

    /**
     * Accepts only the exact database-import request key, and only when at least one database name
     * is configured. The second condition guarantees that callers may read index 0 of the name
     * list.
     */
    fun shouldHandleEvent(requestKey: String): Boolean {
        if ("db_import_action_request_key".contentEquals(requestKey)) {
            if (BackupConstants.databaseNames.value.isEmpty()) {
                val logMessage = "App config DBs names array is empty!"
                UiLog.info(tag, "shouldHandleEvent", logMessage)
                return false
            }
            return true
        } else {
            val logMessage = "Ignoring event from requestKey=$requestKey"
            UiLog.info(tag, "shouldHandleEvent", logMessage)
            return false
        }
    }

    /**
     * Does nothing when the current activity is not alive. Otherwise one flag picks the title,
     * text and single positive-button label from the found or not-found string set, and the dialog
     * is shown with the BACKUP_DB_IMPORT_ACTION id.
     */
    fun showDbImportDialog(dbsToRestoreContainsMandatoryDB: Boolean) {
        val currentActivity = BaseActivity.currentActivity

        if (!FragmentUtils.isActivityAlive(currentActivity)) {
            val logMessage = "Dialog will not be shown! Success=$dbsToRestoreContainsMandatoryDB"
            UiLog.info(tag, "showDBImportDialog", logMessage)
            return
        }

        val title = if (dbsToRestoreContainsMandatoryDB) {
            // The !! here and the unqualified uses below rely on FragmentUtils.isActivityAlive
            // having rejected a null activity.
            currentActivity!!.getString(R.string.setting_db_import_db_found_dialog_title)
        } else {
            currentActivity!!.getString(R.string.setting_db_import_db_not_found_dialog_title)
        }

        val text = if (dbsToRestoreContainsMandatoryDB) {
            currentActivity.getString(R.string.setting_db_import_db_found_dialog_text)
        } else {
            currentActivity.getString(R.string.setting_db_import_db_not_found_dialog_text)
        }

        val buttonText = if (dbsToRestoreContainsMandatoryDB) {
            currentActivity.getString(R.string.setting_db_import_db_found_dialog_primary_button_text)
        } else {
            currentActivity.getString(R.string.setting_db_import_db_not_found_dialog_primary_button_text)
        }

        val arguments = TypedBundle(Bundle())
        val results = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val extras = ArrayList<ChatOption>()
        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.setText(buttonText)
        buttons.add(positiveButton.build())

        WmcDialogHelper.showDialog(
            currentActivity,
            WMCDialog(
                "com.lanretix.android.cmail.BACKUP_DB_IMPORT_ACTION", true, true, false, title, text, false,
                buttons, extras, arguments, results, null, null
            )
        )
    }

    /**
     * Called when a server transfer starts. It clears older result notifications and records
     * "upload_action" or "download_action" as the pending action, matching the keys under which
     * transfer results are reported later.
     */
    override fun onStateChanged(triggeredBy: String, isDownload: Boolean) {
        dismissAllBackupNotifications()
        if (isDownload) {
            PreferencesManager.getInstance(true).putString(
                "preferences_backup_pending_notification",
                "download_action"
            )
        } else {
            PreferencesManager.getInstance(true).putString(
                "preferences_backup_pending_notification",
                "upload_action"
            )
        }
    }

    /**
     * Restores request "show_restore_notification" from the service; every other case falls back
     * through the elvis to "show_backup_notification".
     */
    fun showServiceNotification(triggeredBy: String, isRestore: Boolean) {
        val action = if (isRestore) {
            "show_restore_notification"
        } else {
            null
        }
        startBackupService(action ?: "show_backup_notification", triggeredBy)
    }

    @TargetApi(31)
    fun showOpenServiceNotification(
        context: Context,
        serviceAction: String,
        triggeredBy: String
    ) {
        val logMessage = "serviceAction=$serviceAction, triggeredBy=$triggeredBy"
        UiLog.info(tag, "showOpenServiceNotification", logMessage)
        val title: String
        val message: String
        if (serviceAction == "show_restore_notification") {
            title = context.getString(R.string.backup_start_restore_service_notification_title)
            message = context.getString(R.string.backup_start_restore_service_notification_message)
        } else {
            title = context.getString(R.string.backup_start_backup_service_notification_title)
            message = context.getString(R.string.backup_start_backup_service_notification_message)
        }
        // The extras carry the service action and the triggering package to
        // ExternalIntentBackupReceiverActivity. NEW_TASK is needed to start an activity from a
        // non-activity context, and CLEAR_TASK clears any existing task of that activity before it
        // starts.
        val startIntent = Intent(context, ExternalIntentBackupReceiverActivity::class.java).apply {
            action = BackupIntentConstants.startBackupServiceAction
            putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_SERVICE_ACTION", serviceAction)
            putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME", triggeredBy)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        showAttentionRequiredNotification(
            context,
            startIntent,
            title,
            message,
            "notification_backup_service_attention_required"
        )
    }

    /**
     * Maps an action key and result code to a notification. Restore and backup results are built
     * here, download and upload go to showTransferErrorNotification, and backup_found always gets
     * the fixed server-error notice. The notification type picks the button set in
     * showNotification: 19 for restore and transfers, 17 for backup and 22 for backup_found. An
     * unknown key falls through every branch to the warning at the end.
     */
    fun showNotificationForAction(
        backup: Backup?,
        action: String,
        code: Pair<Int, String>
    ) {
        val logMessage = "Action=$action, code=$code"
        UiLog.info(tag, "showNotification", logMessage)
        when (action) {
            "restore_action" -> {
                var title: Int
                val message: Int
                val actions: Array<String>
                val contentIntent: Intent?
                if (code == ResultCodes.SUCCESS) {
                    actions = arrayOf("notification_dismiss", "notification_restart_restore")
                    contentIntent = IntentCreator.createBackupListIntent(
                        COMLibApp.getContext()
                    )
                    title = R.string.restore_action_completed_notification_title
                    message = R.string.restore_action_completed
                } else {
                    // Failures share the restoring-error title, except storage and import-ongoing
                    // results, which replace it. Codes with no branch of their own get the generic
                    // message and a retry button.
                    title = R.string.backup_chats_restoring_error_title
                    if (code == ResultCodes.SERVER_TEMPORARILY_UNAVAILABLE) {
                        actions = arrayOf("notification_dismiss", "notification_restart_restore")
                        message = R.string.backup_chats_server_temporary_unavailable
                    } else if (code == ResultCodes.SERVER_FILE_TOO_LARGE) {
                        actions = arrayOf("notification_dismiss")
                        message = R.string.backup_chats_restoring_error_file_too_large
                    } else if (code == ResultCodes.FILE_NO_LONGER_AVAILABLE) {
                        actions = arrayOf("notification_dismiss")
                        message = R.string.backup_chats_restoring_error_file_no_longer_available
                    } else if (code == ResultCodes.NOT_ENOUGH_STORAGE) {
                        actions = arrayOf("notification_dismiss")
                        title = R.string.backup_chats_restore_partial_error_title
                        message = R.string.backup_chats_restore_partial_error_text
                    } else if (code == ResultCodes.IMPORT_ONGOING) {
                        actions = arrayOf("notification_dismiss")
                        message = R.string.backup_chats_import_ongoing_message
                        title = R.string.backup_chats_import_ongoing_title
                    } else {
                        actions = arrayOf("notification_dismiss", "notification_restart_restore")
                        message = R.string.backup_chats_restoring_error_message
                    }
                    contentIntent = null
                }
                showNotification("restore_action", title, message, 19, actions, contentIntent)
                return
            }
            "download_action" -> {
                showTransferErrorNotification(true, code, backup)
                return
            }
            "backup_found" -> {
                showNotification(
                    "backup_found",
                    R.string.backup_chats_fetch_server_error_title,
                    R.string.backup_chats_fetch_server_error_message,
                    22,
                    arrayOf("notification_dismiss"),
                    null
                )
                return
            }
            "upload_action" -> {
                showTransferErrorNotification(false, code, backup)
                return
            }
            "backup_action" -> {
                var title: Int
                val message: Int
                val actions: Array<String>
                val contentIntent: Intent?
                if (code == ResultCodes.SUCCESS) {
                    actions = arrayOf("notification_dismiss", "notification_open_backup_settings")
                    contentIntent = IntentCreator.createBackupIntent(
                        COMLibApp.getContext()
                    )
                    title = R.string.backup_chats_app_background_backing_up_title
                    message = R.string.backup_action_completed
                } else if (code == ResultCodes.NETWORK_UNAVAILABLE || code == ResultCodes.NO_WIFI ||
                    code == ResultCodes.MOBILE_DATA_RESTRICTED || code == ResultCodes.NO_CONNECTION
                ) {
                    actions = arrayOf("notification_dismiss", "notification_open_wifi_native_settings")
                    title = R.string.backup_chats_no_connection_dialog_title_server
                    message = R.string.backup_chats_no_connection_dialog_message_server
                    contentIntent = null
                } else {
                    title = R.string.backup_chats_backing_up_error_title
                    // The branches are tested in order. The inverted test on IMPORT_ONGOING gives
                    // every remaining code the generic error with retry, and leaves only
                    // IMPORT_ONGOING for the final branch with its own title.
                    if (code == ResultCodes.SERVER_FILE_TOO_LARGE) {
                        actions = arrayOf("notification_dismiss")
                        message = R.string.backup_chats_server_file_too_large
                    } else if (code == ResultCodes.SERVER_TEMPORARILY_UNAVAILABLE) {
                        actions = arrayOf("notification_dismiss", "notification_restart_restore")
                        message = R.string.backup_chats_server_temporary_unavailable
                    } else if (code == ResultCodes.FILE_NO_LONGER_AVAILABLE) {
                        actions = arrayOf("notification_dismiss")
                        message = R.string.backup_chats_restoring_error_file_no_longer_available
                    } else if (code == ResultCodes.NOT_ENOUGH_STORAGE) {
                        actions = arrayOf("notification_dismiss")
                        message = R.string.backup_chats_backing_up_low_storage_error_title
                    } else if (code == ResultCodes.MAX_SIZE_REACHED) {
                        actions = arrayOf("notification_dismiss")
                        message = R.string.backup_chats_maximum_size_reached
                    } else if (code != ResultCodes.IMPORT_ONGOING) {
                        actions = arrayOf("notification_dismiss", "notification_restart_restore")
                        message = R.string.backup_chats_backing_up_error_message
                    } else {
                        actions = arrayOf("notification_dismiss")
                        message = R.string.backup_chats_import_ongoing_message
                        title = R.string.backup_chats_import_ongoing_title
                    }
                    contentIntent = null
                }
                showNotification("backup_action", title, message, 17, actions, contentIntent)
                return
            }
        }
        // Reached only for an action key that matches none of the five branches, because each
        // branch returns.
        val invalidMessage = "Invalid action=$action! Success=${code.second}"
        UiLog.warn(tag, "showNotification", invalidMessage)
    }

    /**
     * Posts the result of a server upload or download. SUCCESS needs a LocalBackup and is posted
     * from a background task. Errors map to a message and buttons, and always use the
     * downloading-error title and type 19; the download flag picks only the action key. Because
     * the id comes from the key's hashCode, download and upload results occupy separate
     * notification slots.
     */
    fun showTransferErrorNotification(
        download: Boolean,
        errorCode: Pair<Int, String>,
        backup: Backup?
    ) {
        if (errorCode == ResultCodes.SUCCESS) {
            // A successful transfer requires a LocalBackup. Without one, the success notification
            // is skipped. The success notification is built on a background task.
            val localBackup = backup as? LocalBackup
            if (localBackup == null) {
                UiLog.warn(tag, "showTransferErrorNotification", "No local backup! download=$download")
                return
            }
            // Runs the success notification through TaskRunner under a name built from the tag, so
            // this method returns before the notification is posted.
            TaskRunner.execute(
                "$tag.showTransferFinishedWithSuccessNotification",
                5,
                TransferSuccessNotificationTask(localBackup, download)
            )
        } else {
            var actions: Array<String>
            val message: Int
            // Codes are compared as pairs. Any code not listed gets the generic downloading error
            // with a retry button.
            when (errorCode) {
                ResultCodes.SERVER_TEMPORARILY_UNAVAILABLE -> {
                    actions = arrayOf(
                        "notification_dismiss",
                        "notification_restart_restore"
                    )
                    message =
                        R.string.backup_chats_server_temporary_unavailable
                }
                ResultCodes.SERVER_FILE_TOO_LARGE -> {
                    actions = arrayOf("notification_dismiss")
                    message =
                        R.string.backup_chats_server_file_too_large
                }
                ResultCodes.FILE_NO_LONGER_AVAILABLE -> {
                    actions = arrayOf("notification_dismiss")
                    message =
                        R.string.backup_chats_restoring_error_file_no_longer_available
                }
                ResultCodes.NOT_ENOUGH_STORAGE -> {
                    actions = arrayOf("notification_dismiss")
                    message =
                        R.string.backup_chats_restoring_error_file_too_large
                }
                else -> {
                    actions = arrayOf(
                        "notification_dismiss",
                        "notification_restart_restore"
                    )
                    message =
                        R.string.backup_chats_downloading_error_message
                }
            }

            val title = R.string.backup_chats_downloading_error_title
            if (download) {
                showNotification(
                    "download_action",
                    title,
                    message,
                    19,
                    actions,
                    null
                )
            } else {
                showNotification(
                    "upload_action",
                    title,
                    message,
                    19,
                    actions,
                    null
                )
            }
        }
    }

    /**
     * Success notification of a finished server transfer, run on a background task by
     * showTransferErrorNotification. It takes the slot of the transfer's action key, so it replaces
     * an earlier error of the same download or upload. A downloaded backup is a local file that can
     * be restored from the backup list, which the notification opens; a finished upload opens the
     * backup settings, like the backup success notification.
     */
    inner class TransferSuccessNotificationTask(
        private val localBackup: LocalBackup,
        private val download: Boolean
    ) : () -> Unit {
        /**
         * Reads the app context when the task runs. Both variants set a content intent, so
         * showNotification adds none of the listed buttons.
         */
        override fun invoke() {
            UiLog.info(tag, "showTransferFinishedWithSuccessNotification", "download=$download, backup=$localBackup")
            val context = COMLibApp.getContext()
            if (download) {
                showNotification(
                    "download_action",
                    R.string.backup_chats_download_success_title,
                    R.string.backup_chats_download_success_message,
                    19,
                    arrayOf("notification_dismiss"),
                    IntentCreator.createBackupListIntent(context)
                )
            } else {
                showNotification(
                    "upload_action",
                    R.string.backup_chats_upload_success_title,
                    R.string.backup_chats_upload_success_message,
                    19,
                    arrayOf("notification_dismiss", "notification_open_backup_settings"),
                    IntentCreator.createBackupIntent(context)
                )
            }
        }
    }

    /**
     * Posts a notification with type 0 and an id derived from the id string, straight through the
     * controller. Unlike showNotification, it sets no sound and skips the history helper. Type 0
     * is the type that dismissBackupNotification removes on SDK 31 and later for foreign triggers.
     */
    @TargetApi(29)
    fun showAttentionRequiredNotification(
        context: Context,
        intent: Intent,
        title: String,
        text: String,
        id: String
    ) {
        val logMessage = "Id=$id"
        UiLog.info(tag, "showBackupAttentionRequiredNotification", logMessage)
        val channelId = NotificationChannelUtils.getChannelIdForType(
            context,
            "BACKUP_NOTIFICATION_CHANNEL"
        )
        // String.hashCode is deterministic, so the same id string always yields the same numeric
        // id.
        val notification = BaseNotification(0, id.hashCode(), channelId).apply {
            setTitle(title)
            setText(text)
            setSmallIconID(
                AttributeManager.INSTANCE.getResourceId(
                    R.attr.applicationNotificationIcon
                )
            )
            contentIntent = intent
            setAutoCancel(true)
        }
        AppNotificationManager.getController().createNotification(notification)
    }

    /**
     * Builds a notification whose id is actionKey.hashCode(), in the backup channel, with sound
     * and vibration, and alerts even when it updates an existing one. Action buttons are attached
     * only when no content intent is given, and only for types 19, 17 and 22; other types such as
     * 18 get none. Codes in actionCodes that do not belong to the type are skipped without a
     * message.
     */
    fun showNotification(
        actionKey: String,
        @StringRes title: Int,
        @StringRes text: Int,
        notificationType: Int,
        actionCodes: Array<String>,
        contentIntent: Intent?
    ) {
        val packageContext = COMLibApp.getContext()
        val notification = BaseNotification(
            notificationType,
            actionKey.hashCode(),
            NotificationChannelUtils.getChannelIdForType(
                COMLibApp.getContext(),
                "BACKUP_NOTIFICATION_CHANNEL"
            )
        ).apply {
            setSmallIconID(
                AttributeManager.INSTANCE.getResourceId(
                    R.attr.applicationNotificationIcon
                )
            )
            setTitle(packageContext.getString(title))
            setText(packageContext.getString(text))
            sound = BaseNotification.NotificationSound.PLAY_SOUND_AND_VIBRATE
            this.contentIntent = contentIntent
            setAutoCancel(true)
            setAlertOnUpdates(true)
        }
        // A notification with a content intent opens that intent on tap and carries no action
        // buttons.
        if (notification.contentIntent == null) {
            when (notification.type) {
                // Type 19 accepts dismiss, shown as "not now", and restart, shown as "yes". Both
                // send a broadcast to BackupNotificationBroadcastReceiver whose action is the
                // action code.
                19 -> for (actionCode in actionCodes) {
                    if (actionCode == "notification_dismiss") {
                        // The intent's action and extras identify the chosen button and the
                        // notification's id and type for the receiver.
                        val dismissIntent = Intent(
                            COMLibApp.getContext(),
                            BackupNotificationBroadcastReceiver::class.java
                        )
                        putDismissExtras(
                            notification,
                            "notification_dismiss",
                            dismissIntent
                        )
                        notification.addAction(
                            packageContext.getString(R.string.not_now),
                            createPendingIntent(dismissIntent, true),
                            0
                        )
                    } else if (actionCode == "notification_restart_restore") {
                        // When actions are disabled, the labelled button is still added, but with
                        // no PendingIntent.
                        if (notification.actionsDisabled) {
                            notification.addAction(
                                packageContext.getString(R.string.dialog_yes),
                                null,
                                0
                            )
                        } else {
                            val dismissIntent = Intent(
                                COMLibApp.getContext(),
                                BackupNotificationBroadcastReceiver::class.java
                            )
                            putDismissExtras(
                                notification,
                                "notification_restart_restore",
                                dismissIntent
                            )
                            val intent = createPendingIntent(dismissIntent, true)
                            notification.addAction(
                                packageContext.getString(R.string.dialog_yes),
                                intent,
                                0
                            )
                        }
                    }
                }
                // Type 17 accepts dismiss, Wi-Fi settings and backup settings. Dismiss and Wi-Fi
                // settings are broadcast to the receiver; backup settings opens an activity.
                17 -> for (actionCode in actionCodes) {
                    if (actionCode == "notification_dismiss") {
                        val dismissIntent = Intent(
                            COMLibApp.getContext(),
                            BackupNotificationBroadcastReceiver::class.java
                        )
                        putDismissExtras(
                            notification,
                            "notification_dismiss",
                            dismissIntent
                        )
                        notification.addAction(
                            packageContext.getString(R.string.dialog_dismiss),
                            createPendingIntent(dismissIntent, true),
                            0
                        )
                    } else if (actionCode == "notification_open_wifi_native_settings") {
                        if (notification.actionsDisabled) {
                            notification.addAction(
                                packageContext.getString(R.string.dialog_settings),
                                null,
                                0
                            )
                        } else {
                            val dismissIntent = Intent(
                                COMLibApp.getContext(),
                                BackupNotificationBroadcastReceiver::class.java
                            )
                            putDismissExtras(
                                notification,
                                "notification_open_wifi_native_settings",
                                dismissIntent
                            )
                            val intent = createPendingIntent(dismissIntent, true)
                            notification.addAction(
                                packageContext.getString(R.string.dialog_settings),
                                intent,
                                0
                            )
                        }
                    } else if (actionCode == "notification_open_backup_settings") {
                        if (notification.actionsDisabled) {
                            notification.addAction(
                                packageContext.getString(R.string.dialog_settings),
                                null,
                                0
                            )
                        } else {
                            // This button uses the backup-settings activity intent instead of the
                            // broadcast receiver, so it needs an activity PendingIntent
                            // (broadcast=false). The !! throws if createBackupIntent returns null.
                            val dismissIntent = IntentCreator.createBackupIntent(
                                COMLibApp.getContext()
                            )!!
                            putDismissExtras(
                                notification,
                                "notification_open_backup_settings",
                                dismissIntent
                            )
                            val intent = createPendingIntent(dismissIntent, false)
                            notification.addAction(
                                packageContext.getString(R.string.dialog_settings),
                                intent,
                                0
                            )
                        }
                    }
                }
                // Type 22, the backup_found server-error notice, supports only the dismiss button.
                22 -> for (actionCode in actionCodes) {
                    if (actionCode == "notification_dismiss") {
                        val dismissIntent = Intent(
                            COMLibApp.getContext(),
                            BackupNotificationBroadcastReceiver::class.java
                        )
                        putDismissExtras(
                            notification,
                            "notification_dismiss",
                            dismissIntent
                        )
                        notification.addAction(
                            packageContext.getString(R.string.dialog_dismiss),
                            createPendingIntent(dismissIntent, true),
                            0
                        )
                    }
                }
            }
        }
        // The lambda handles an existing notification: it updates that one with the newly built
        // notification.
        AppNotificationManager.createNotificationWithHistory(notification) {
            existingNotification ->
            AppNotificationManager.updateExistingNotification(
                notification,
                existingNotification
            )
        }
    }

    /**
     * The single shared instance is created when the class is first loaded. lastBackupCode starts
     * at SUCCESS and is written by the result callbacks above; it is shared by every instance.
     */
    companion object {
        @JvmField
        val instance = BackupNotificationManager("BackupNotificationManager")

        @JvmField
        var lastBackupCode: Pair<Int, String> = ResultCodes.SUCCESS

        /**
         * Builds the restore-not-completed dialog, with buttons added in list order: NEUTRAL is
         * dismiss, NEGATIVE is "not now" and POSITIVE is "yes". Unknown IDs add nothing. It also
         * serves download and upload storage errors. The activity is passed on unchanged, null
         * included.
         */
        @UiThread
        fun showRestoreNotCompletedDialog(
            activity: ConversationView?,
            @StringRes title: Int,
            @StringRes message: Int,
            buttons: List<String>
        ) {
            val arguments = TypedBundle(Bundle())
            val results = TypedBundle(Bundle())
            val dialogButtons = ArrayList<WmcDialogAction>()
            val extras = ArrayList<ChatOption>()
            val titleText = title.toString()
            val messageText = message.toString()
            val params = WMCDialog(
                "com.lanretix.android.cmail.BACKUP_RESTORE_NOT_COMPLETED", true, false, true, titleText,
                messageText, false, dialogButtons, extras, arguments, results, null, null
            )
            for (buttonId in buttons) {
                when (buttonId) {
                    "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" -> {
                        val button = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                        button.text = R.string.dialog_dismiss.toString()
                        params.addAction(button)
                    }
                    "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> {
                        val button = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                        button.text = R.string.not_now.toString()
                        params.addAction(button)
                    }
                    "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> {
                        val button = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                        button.text = R.string.dialog_yes.toString()
                        params.addAction(button)
                    }
                }
            }
            WmcDialogHelper.showDialog(activity, params)
        }

        /**
         * The condition is the exact negation of shouldManageBackupService in
         * onBackupConfigChanged and onRestoreStarted. For SDK 31+ with a foreign trigger, no
         * service notification was started, so the fixed type-0 notification is removed directly.
         * Every other case asks the backup service to remove its notification by sending it the
         * "dismiss_notification" action.
         */
        fun dismissBackupNotification(triggeredBy: String) {
            if (FragmentUtils.isAtLeastSdk(31) &&
                !"com.lanretix.android.cmail".contentEquals(triggeredBy)
            ) {
                AppNotificationManager.getController()
                    .dismissNotification(0, 1093041587)
                return
            }
            val context = COMLibApp.getContext()
            val intent = IntentCreator.createBackupServiceIntent(context).apply {
                action = "dismiss_notification"
            }
            FragmentUtils.startForegroundServiceCompat(
                context,
                intent
            )
        }

        /**
         * Removes four fixed type and id pairs: one of type 17, the type of backup results, and
         * three of type 19, the type of restore and transfer results. A notification posted under
         * any other pair, such as the type 22 and type 18 found notices, is not touched.
         */
        fun dismissAllBackupNotifications() {
            AppNotificationManager.getController()
                .dismissNotification(17, 1778739027)
            AppNotificationManager.getController()
                .dismissNotification(19, -710193913)
            AppNotificationManager.getController()
                .dismissNotification(19, 712038964)
            AppNotificationManager.getController()
                .dismissNotification(19, 15960525)
        }

        /**
         * Activity targets go through NotificationUtils; broadcasts use FLAG_UPDATE_CURRENT,
         * combined by the flags helper. The request code comes from the current time, keeping the
         * low 32 bits (it may be negative), so PendingIntents created in different milliseconds
         * stay distinct even when their intents are filter-equal. PendingIntent identity counts
         * the request code and the intent's action, data and component, but not its extras.
         */
        fun createPendingIntent(intent: Intent, broadcast: Boolean): PendingIntent {
            if (!broadcast) {
                return NotificationUtils.createPendingActivityIntent(
                    intent,
                    false
                )
            }
            val flags = FragmentUtils.getPendingIntentFlags(
                PendingIntent.FLAG_UPDATE_CURRENT,
                false
            )
            return PendingIntent.getBroadcast(
                COMLibApp.getContext(),
                System.currentTimeMillis().toInt(),
                intent,
                flags
            )
        }

        /**
         * Setting the action replaces any action the target already had, including the one on the
         * backup-settings intent. The id and type extras let the handler find the notification the
         * button belongs to.
         */
        fun putDismissExtras(
            notification: BaseNotification,
            action: String,
            target: Intent
        ) {
            target.action = action
            target.putExtra(
                "notification_dismiss_id",
                notification.id
            )
            target.putExtra(
                "notification_dismiss_id_status",
                notification.type
            )
        }

        /**
         * True only when both conditions hold: the code is one of the nine network or server
         * codes, and the device reports no network connection. For example, NO_WIFI while offline
         * gives true, while SERVER_FILE_TOO_LARGE with a working connection gives false and is
         * treated as a real error.
         */
        fun isIgnorableErrorCode(errorCode: Pair<Int, String>): Boolean {
            return ((errorCode == ResultCodes.NO_WIFI || errorCode == ResultCodes.MOBILE_DATA_RESTRICTED
                    || errorCode == ResultCodes.NO_CONNECTION
                    || errorCode == ResultCodes.NETWORK_UNAVAILABLE
                    || errorCode == ResultCodes.CONNECTION_FAILED
                    || errorCode == ResultCodes.SERVER_TEMPORARILY_UNAVAILABLE
                    || errorCode == ResultCodes.SERVER_UNREACHABLE
                    || errorCode == ResultCodes.FILE_NO_LONGER_AVAILABLE
                    || errorCode == ResultCodes.SERVER_FILE_TOO_LARGE)
                    && !DeviceUtils.isNetworkConnected())
        }
    }
}
