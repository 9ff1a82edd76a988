/*
 * Receives the outcome of a backup restore check and closes the file descriptor. It then reports
 * an unlock code: 1 when status is 0, 0 when the backup is locked, and 2 for any other status.
 */
package unnamed

import android.net.Uri
import android.os.ParcelFileDescriptor

import com.dortatra.wcl.api.BackupAPI

class RestoreCheckCallback(
        private val descriptor: ParcelFileDescriptor,
        private val uri: Uri, callback: UnlockCallback
) : BackupAPI.RestoreCheckStatusCallback {
    private val callback: UnlockCallback = callback

    override fun onRestoreCheck(status: Int, locked: Boolean) {
        val callback = this.callback
        // Closing comes before the branches, so the descriptor is released on every outcome.
        descriptor.closeQuietly()
        if (status == 0) {
            UiLog.debug("BackupManager", "unlockRestoreFile.doInBackground.restoreCheckEncryption", "uri=$uri is successfully unlocked")
            callback.onUnlockResult(1)
        } else if (locked) {
            UiLog.debug("BackupManager", "unlockRestoreFile.doInBackground.restoreCheckEncryption", "uri=$uri is locked")
            callback.onUnlockResult(0)
        } else {
            UiLog.error("BackupManager", "unlockRestoreFile.doInBackground.restoreCheckEncryption", "Invalid backup! uri=$uri, error status=$status")
            callback.onUnlockResult(2)
        }
    }
}
