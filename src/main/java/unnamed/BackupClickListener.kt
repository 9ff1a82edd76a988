/*
 * Handles a click for one of two screens, chosen by the constructor's type flag. For type 0 a
 * stored preference decides between two paths: show a restore confirmation dialog with a
 * remember-choice checkbox, or open the backup file picker directly. For any other type the owner
 * is treated as a share handler. When its backup type is 2 and its URI has a usable path, that
 * file is sent as a transfer request; otherwise an invalid-file dialog is shown and the activity
 * finishes.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import java.io.File

class BackupClickListener(
    private val owner: ResultForwardingFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Type 0 means the owner is a BackupListFragment; any other type means it is a
        // ShareFragment2. A mismatch fails the cast.
        when (type) {
            0 -> {
                val backupListFragment = owner as BackupListFragment
                val managerGetInstance = PreferencesManager.getInstance(true)
                // The preference defaults to true, so the confirmation is shown until false is
                // stored under this key. It is read again on every click.
                val shouldDisplay = managerGetInstance.getBoolean("preferences_should_display_restore_google_drive_confirmation", true)
                if (shouldDisplay) {
                    val performBackupRestore = TypedBundle(Bundle())
                    val performBackupBackup = TypedBundle(Bundle())
                    val actionList = mutableListOf<WmcDialogAction>()
                    val choiceList = mutableListOf<ChatOption>()
                    val title = R.string.restore_google_drive_confirmation_dialog_title.toString()
                    val message = R.string.restore_google_drive_confirmation_dialog_message.toString()
                    val checkboxOption = CheckboxOption()
                    checkboxOption.text = R.string.restore_google_drive_confirmation_dialog_check_box.toString()
                    checkboxOption.ready = false
                    val rememberChoice = checkboxOption.build()
                    val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                    positiveButton.text = R.string.restore_google_drive_confirmation_dialog_confirm_button.toString()
                    actionList.add(positiveButton.build())
                    // The dialog tag identifies this confirmation to whoever handles the result;
                    // the action list holds just the positive button and the choice list stays
                    // empty.
                    val dialog = WMCDialog("com.lanretix.android.cmail.BACKUP_RESTORE_GOOGLE_DRIVE_CONFIRMATION", true, true, false, title, message, true, actionList, choiceList, performBackupRestore, performBackupBackup, null, rememberChoice)
                    WmcDialogHelper.showDialog(backupListFragment, dialog)
                } else {
                    backupListFragment.openBackupFilePicker()
                }
            }
            else -> {
                val shareFragment = owner as BackupShareHandler
                // Only backup type 2 is shared; every other value, including 0, takes the
                // invalid-file branch.
                when (shareFragment.backupType) {
                    2 -> {
                        val uri = shareFragment.backupUri
                        if (uri == null) {
                            UiLog.error(shareFragment.logTag, "handleBackupShare", "Invalid backupUri provided.")
                        } else {
                            val path = uri.getPath()
                            // A null or empty path is only logged and the screen stays open,
                            // unlike the invalid-type branch, which also finishes the activity.
                            if (path.isNullOrEmpty()) {
                                UiLog.error(shareFragment.logTag, "handleBackupShare", "Invalid path! uri=$uri.")
                            } else {
                                UiLog.debug(shareFragment.logTag, "handleBackupShare", "uri=$uri, path=$path")
                                // The file's absolute path is sent as one resource typed
                                // application/octet-stream, and the callback is handed the share
                                // fragment.
                                FileTransferUtils.sendFileTransferRequest(
                                    ResourceFactory.createSimpleResources(ListUtils2.listOf(SimpleResourceObject(File(path).absolutePath, "application/octet-stream"))),
                                    BackupShareCallback(shareFragment)
                                )
                            }
                        }
                    }
                    else -> {
                        shareFragment.showInvalidFileDialog()
                        // activity!! throws if the fragment is no longer attached at this point.
                        shareFragment.activity!!.finish()
                    }
                }
            }
        }
    }
}
