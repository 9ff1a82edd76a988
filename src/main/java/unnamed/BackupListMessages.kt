package unnamed

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R

/**
 * Restore result shown on the backup list (BackupListFragment.onRestoreFinished). Like the
 * download success toast of onBackupComplete, the error is a short message on the list; the
 * backup notification manager still shows its own dialog or notification. Results the manager
 * drops silently (interrupted by the user or the system) and non-errors show nothing.
 */
@UiThread
fun showErrorMessage(fragment: BackupListFragment, code: Pair<Int, String>) {
    when (code) {
        ResultCodes.SUCCESS,
        ResultCodes.IN_PROGRESS,
        ResultCodes.IGNORED,
        ResultCodes.CANCELLED,
        ResultCodes.STOPPED,
        ResultCodes.ABORTED,
        ResultCodes.INTERRUPTED,
        ResultCodes.PASSWORD_CANCELLED -> {
            UiLog.debug(fragment.logTag, "showErrorMessage", "No message for code=$code")
            return
        }
    }
    val context = fragment.context
    if (context == null) {
        UiLog.debug(fragment.logTag, "showErrorMessage", "Fragment detached, code=$code")
        return
    }
    UiLog.info(fragment.logTag, "showErrorMessage", "code=$code")
    Toast.makeText(context, context.getString(restoreErrorMessage(code)), Toast.LENGTH_LONG).show()
}

/**
 * Message of a failed restore; the same texts the backup notification manager uses for the
 * restore action, with the no-connectivity text for network failures.
 */
@StringRes
private fun restoreErrorMessage(code: Pair<Int, String>): Int {
    if (BackupNotificationManager.isIgnorableErrorCode(code)) {
        return R.string.restore_download_no_connectivity_text
    }
    return when (code) {
        ResultCodes.SERVER_TEMPORARILY_UNAVAILABLE -> R.string.backup_chats_server_temporary_unavailable
        ResultCodes.SERVER_FILE_TOO_LARGE -> R.string.backup_chats_restoring_error_file_too_large
        ResultCodes.FILE_NO_LONGER_AVAILABLE -> R.string.backup_chats_restoring_error_file_no_longer_available
        ResultCodes.NOT_ENOUGH_STORAGE -> R.string.backup_chats_restore_partial_error_text
        ResultCodes.IMPORT_ONGOING -> R.string.backup_chats_import_ongoing_message
        else -> R.string.backup_chats_restoring_error_message
    }
}

/**
 * The connection is back (BackupListFragment.onConnectivityChanged): the no-connection dialogs
 * the list shows for a restore from the server no longer apply and are dismissed, so the user
 * can pick the server backup again.
 */
@UiThread
fun checkPendingNotifications(fragment: BackupListFragment) {
    UiLog.debug(fragment.logTag, "checkPendingNotifications", "Connection available, dismissing no-connection dialogs")
    WmcDialogHelper.dismissDialog(
        fragment,
        "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION",
        "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION_ONGOING"
    )
}
