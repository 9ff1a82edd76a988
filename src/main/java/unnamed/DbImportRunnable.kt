/*
 * Runs a database import. It first sets the initial-import flag in preferences, then tells every
 * registered import listener the request key and files, then restores the existing files one at a
 * time in list order. Each restore holds the calling thread inside BackupManager.mLock until it is
 * released, so the whole loop occupies that thread for the length of the import.
 */
package unnamed

import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.DbImportCallback
import java.io.File

class DbImportRunnable(private val userId: Int, private val requestKey: String, private val filesToRestore: ArrayList<File>) : Runnable {
    override fun run() {
        UiLog.debug("BackupManager", "onDBImportStarted", "requestKey=" + this.requestKey)
        val preferencesManager = PreferencesManager.getInstance(true)
        preferencesManager.putInt("preferences_backup_initial_import", 1)
        for (listener in BackupManager.dbImportListeners) {
            listener.onDbImportStarted(this.requestKey, this.filesToRestore)
        }
        val successfulImportRequests = ArrayList<Pair<Int, String?>>()
        // The callback gets the user id, the still empty successfulImportRequests list and the
        // full file list. Nothing in this method reads or adds to that list afterwards.
        val callback = DbImportCallback(this.userId, successfulImportRequests, this.filesToRestore)
        UiLog.debug("BackupManager", "importDBFiles", "RequestKey=" + this.requestKey)
        for (fileToRestore in this.filesToRestore) {
            if (fileToRestore.exists()) {
                // Each import is started under the lock and waits until it is notified.
                synchronized(BackupManager.mLock) {
                    BackupManager.startInitialRestore(this.requestKey, fileToRestore, callback)
                    (BackupManager.mLock as java.lang.Object).wait()
                }
            } else {
                // A missing file is only logged. The loop moves on to the next file without
                // starting a restore or waiting on the lock.
                UiLog.warn("BackupManager", "importDBFiles", "File" + fileToRestore.absolutePath + " for initial db import not found! RequestKey=" + this.requestKey)
            }
        }
    }
}
