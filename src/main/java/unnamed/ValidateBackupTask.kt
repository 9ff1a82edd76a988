package unnamed

import android.net.Uri

/**
 * Acts on the validity check of a picked local backup file through
 * LocalRestoreStatusHandler: the loading dialog goes, a valid file is unlocked with no passcode, so
 * a file without one opens the restore screen and only a protected one asks for its passcode
 * (UriChoiceListener), and any other status shows the invalid or unsupported file dialog.
 */
class ValidateBackupTask(
    private val fragment: BackupListFragment,
    private val uri: Uri,
    private val status: Int
) : Runnable {

    override fun run() {
        LocalRestoreStatusHandler(fragment, uri, status).invoke()
    }
}
