package unnamed

import android.net.Uri
import com.dortatra.wcl.api.BackupAPI

/**
 * Acts on the validity check of a picked local backup file: the loading dialog goes, then a valid
 * file asks for its passcode (the answer returns to the fragment as REQUEST_VALIDATE_BACKUP), and
 * any other status shows the invalid file dialog.
 */
class ValidateBackupTask(
    private val fragment: BackupListFragment,
    private val uri: Uri,
    private val status: Int
) : Runnable {

    override fun run() {
        WmcDialogHelper.dismissDialog(fragment, "com.lanretix.android.cmail.BACKUP_VALIDITY_LOADING")
        if (status != BackupAPI.RESTORE_SUCCESS) {
            UiLog.debug(fragment.logTag, "validateBackup.onRestoreCheck", "$uri is not a valid backup | status=$status")
            fragment.showInvalidFileDialog()
            return
        }
        fragment.runOnUiThread(Runnable {
            val context = fragment.context ?: return@Runnable
            fragment.startActivityForResult(
                IntentCreator.createBackupPasscodeIntent(context, uri),
                BackupListFragment.REQUEST_VALIDATE_BACKUP
            )
        })
    }
}
