/*
 * Runs as a no-argument function once a backup validity status is known for a chosen file, and
 * decides what the backup list screen does next. Status 0 or 7 counts as a pass. With no local
 * upload and no restore under way, it unlocks the restore file. An ongoing restore either reopens
 * the restore screen or shows a warning, and an ongoing upload shows the transfer dialog. Any
 * other status goes to showInvalidFileDialog, which maps it to a host dialog, an unsupported-file
 * dialog or an assertion report.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.COMLibApp

/**
 * Handles the result of the backup validity check before starting a local restore.
 */
class LocalRestoreStatusHandler(
    private val restoreHost: BackupListFragment,
    private val uri: Uri,
    private val status: Int) : () -> Unit {
    override fun invoke() {
        // The loading dialog of the validity check is closed first, so every branch below, success
        // or error, leaves it dismissed.
        WmcDialogHelper.dismissDialog(restoreHost, "com.lanretix.android.cmail.BACKUP_VALIDITY_LOADING")

        // Handle result from precondition checks
        if (status == 0 ||
            status == 7) {
            val backupManager = BackupManager
            // Upload is checked before an ongoing restore, so the transfer dialog wins when both
            // are true; for example, status 0 with an upload running calls
            // showDownloadInProgressDialog even if a restore also runs.
            if (!BackupManager.isUploadOngoingLocally()) {
                if (!BackupManager.isRestoreOngoingFor(BackupManager.packageName)) {
                    backupManager.unlockRestoreFile(UriChoiceListener(restoreHost, uri),
                            uri, "")
                } else {
                    // A restore is already ongoing: the restore screen is opened again when the
                    // ongoing restore is for this resource from this app, or when
                    // isDownloadOngoingFor reports an ongoing transfer for this app.
                    val data = uri.toString()
                    val conflictResolutionAllowed = WmcApplication.debuggable
                    val packageName = COMLibApp.getContext().getPackageName()
                    val currentOperation = BackupManager.currentOperation
                    // Takes the reopen path when operation equals 2L, currentOperation.resource
                    // equals the uri in its toString form, and pckgName matches the package name
                    // of this app's context.
                    if ((currentOperation.operation == 2L &&
                            currentOperation.resource == data &&
                            BackupManager.currentOperation.pckgName.contentEquals(packageName))
                        || (BackupManager.isDownloadOngoingFor(BackupManager.packageName))) {
                        UiLog.debug(restoreHost.logTag, "handleStartLocalRestore",
                            "Restore for $uri is resource currently ongoing | open restore screen")
                        restoreHost.openLocalBackup(uri, "")
                    } else {
                        UiLog.debug(restoreHost.logTag, "handleStartLocalRestore",
                             "Discard restore for $uri: restore for this resource currently ongoing" +
                                    " for another app | show dialog")
                        // Builds a single neutral dismiss action, empty listener bundles and no
                        // option entries for the warning dialog.
                        val beforeActionListeners = TypedBundle(Bundle())
                        val afterActionListeners = TypedBundle(Bundle())
                        val actions: MutableList<WmcDialogAction> = ArrayList()
                        val options: MutableList<ChatOption> = ArrayList()
                        val title: String = R.string.dialog_title_warning.toString()
                        val msg: String = R.string.restore_data_in_progress_warning.toString()
                        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                        dismissButton.text = R.string.dialog_dismiss.toString()
                        actions.add(dismissButton.build())
                        WmcDialogHelper.showDialog(restoreHost, WMCDialog(
                            "com.lanretix.android.cmail.BACKUP_RESTORE_IN_PROGRESS", true, true, false, title, msg,
                            false, actions, options, beforeActionListeners,
                            afterActionListeners, null, null))
                    }
                }
            } else {
                UiLog.debug(restoreHost.logTag, "handleStartLocalRestore",
                    "Discard restore for $uri: transfer currently ongoing | show dialog")
                restoreHost.showDownloadInProgressDialog()
            }
        } else {
            UiLog.error(restoreHost.logTag, "handleStartLocalRestore",
                "Discard restore for $uri, status error=$status | show dialog")
            // Only statuses other than 0 and 7 reach this call; for example, status 9 ends in the
            // unsupported-backup dialog.
            showInvalidFileDialog(uri, status)
        }
    }

    private fun showInvalidFileDialog(uri: Uri?, status: Int) {
        val title: String
        val msg: String
        when (status) {
            // invoke never routes these passing statuses here, so reaching this case shows nothing
            // and only reports an assertion.
            0,
            7 ->             // No need to show a dialog, log exception
                UiLog.reportAssertException(
                    IllegalStateException("Processing non-error status as invalid: $status"))
            1,
            2,
            6 -> restoreHost.showInvalidFileDialog()
            // These known statuses are not expected from this check, so they are reported rather
            // than shown to the user.
            3,
            4,
            5,
            8 -> UiLog.reportAssertException(
                IllegalStateException("Unexpected status received on restore check: $status"))
            9,
            10 -> {
                val beforeActionListeners = TypedBundle(Bundle())
                val afterActionListeners = TypedBundle(Bundle())
                val actions: MutableList<WmcDialogAction> = ArrayList()
                val options: MutableList<ChatOption> = ArrayList()
                title = R.string.unsupported_backup_dialog_title.toString()
                msg = R.string.unsupported_backup_dialog_message.toString()
                val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                dismissButton.text = R.string.dialog_dismiss.toString()
                actions.add(dismissButton.build())
                WmcDialogHelper.showDialog(restoreHost, WMCDialog(
                    "com.lanretix.android.cmail.BACKUP_UNSUPPORTED_FILE", true, true, false,
                    title, msg, false, actions, options, beforeActionListeners,
                    afterActionListeners, null, null))
            }
            else -> UiLog.reportAssertException(
                IllegalStateException("Invalid status: $status"))
        }
    }
}
