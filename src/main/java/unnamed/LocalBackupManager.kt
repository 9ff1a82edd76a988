/*
 * Lists local backups on request: onResult runs a task on the "LocalManager" strand that filters
 * the files in a storage path through BackupFileFilter and reports the collected LocalBackup list.
 */
package unnamed

import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.lanretix.android.cmail.storage.StorageManager
import java.io.File

class LocalBackupManager : ActionCallbacks {

    override fun onStart() {}

    override fun onStop() {}

    override fun onResult(cb: BackupSourceSearchCallback) {
        val builder = WmcTask.TaskBuilder("LocalManager.fetchBackupList")
        val uj = Strand.StrandFactory.getOrCreate("LocalManager")
        builder.strand = uj
        builder.runnable = Runnable {
            val found = ArrayList<LocalBackup>()
            // The filter fills found; if the directory cannot be listed, found stays empty and
            // SUCCESS is still reported.
            File(StorageManager.getInstance().getPurposePath(3, 0)).listFiles(BackupFileFilter(this, found))
            cb.onComplete(found, ResultCodes.SUCCESS)
        }
        SettingAction.submitTask(builder)
    }

}
