/*
 * Starts a restore dry run for a backup at a content URI. When the file cannot be opened, it
 * reports status 6 with empty restore info to every listener.
 */
package unnamed

import android.net.Uri
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.backup.BackupManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.backup.RestoreInfo

class RestoreRunnable constructor(val uri: Uri, val passcode: String, val encrypted: Boolean) : Runnable {
    override fun run() {
        val fd = ContentResolverWrapper.openFileDescriptorSafely(uri, "r")
        if (fd == null) {
            UiLog.error("BackupManager", "getAllRestoreThreads.Runnable",
                "Failed to obtain file descriptor. uri=$uri")
            val info = RestoreInfo()
            for (listener in BackupManager.restoreListeners) {
                listener.onRestoreDryRunFinished(info, uri, 6)
            }
        } else {
            val debuggable = WmcApplication.debuggable
            val fileName = UriHandlers.getFileName(COMLibApp.getContext(), uri)
            // The raw descriptor is detached from its wrapper and passed in the config, while the
            // wrapper itself goes to the callback along with the URI.
            val detachedFd = fd.detachFd()
            val config = BackupManager.getRestoreConfigAllData(fileName, detachedFd, passcode, encrypted)
            BackupManager.getBackupApi().restoreDryRun(BackupRestoreCallback(fd, uri), config)
        }
    }
}
