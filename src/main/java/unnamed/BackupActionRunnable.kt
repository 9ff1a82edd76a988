package unnamed

import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.lanretix.android.cmail.db.WmcDatabase

/**
 * Type 0 stores a backup that has just been uploaded in the BACKUP table.
 */
class BackupActionRunnable(@JvmField val backup: Backup, @JvmField val type: Int) : Runnable {

    override fun run() {
        val dao = WmcDatabase.getInstance().getBackupDao()
        val database = dao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            dao.insertAdapter.insert(BackupUtils.toDbBackup(backup as ServerBackup))
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
