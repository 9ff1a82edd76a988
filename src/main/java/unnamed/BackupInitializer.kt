/*
 * Sets up the backup subsystem when run. It registers notification callbacks, adds the manager's
 * shared state as a backup callback, and resumes any pending shareable-file deletion timer. It
 * then replaces BackupManager.backups with the stored backups, newest first, and subscribes the
 * manager to control-state changes.
 */
package unnamed

import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.database.DbBackup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.db.WmcDatabase

/**
 * Initializes backup related objects
 */
class BackupInitializer: Runnable {
    override fun run() {
        val backupManager = BackupManager
        UiLog.debug("BackupManager", "install", "")

        BackupNotificationManager.instance.registerCallbacks()

        val sharedState = backupManager.sharedState
        backupManager.addBackupCallback(sharedState)

        val preferences = PreferencesManager.getDefault()
        // A stored value of 0, which is also the default when the key is absent, means no deletion
        // is pending; any other value reschedules the timer.
        val lastRequest = preferences.getLong("preferences_shareable_backup_deleter_timer", 0)
        if (lastRequest == 0L) {
            UiLog.debug("BackupShareableFileDeleter", "resumePendingDeletion", "No pending deletion!")
        } else {
            UiLog.debug("BackupShareableFileDeleter", "resumePendingDeletion", "Resume pending deletion! lastRequest=$lastRequest!")
            sharedState.rescheduleDeleteTimer()
        }

        val db = WmcDatabase.getInstance()
        // mapNotNull keeps the newest-first order while dropping rows with source 0, so rows with
        // sources 1, 0, 2 yield two backups.
        backupManager.backups = db.backupDao.loadAllSortedByDateDesc().mapNotNull { it.toServerBackup() }.toMutableList()

        ControlManager.getInstance().addStateListener(backupManager)
        // If the library was already initialized when the listener was added, the manager is told
        // directly so it still gets that state.
        if (ControlManager.getInstance().isComLibInitialized) {
            backupManager.onCOMLibInitialized()
        }
    }

    // Only backups with a non-zero source have a server counterpart
    private fun DbBackup.toServerBackup() : ServerBackup? = if (source == 0) {
        null
    } else {
        ServerBackup(serverId, name, size, date, type, expires,
                inUse, trigger)
    }
}
