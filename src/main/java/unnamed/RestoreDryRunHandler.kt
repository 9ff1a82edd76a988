/*
 * Receives the result of a restore dry run and decides whether the real restore goes ahead. A
 * missing RestoreInfo ends the restore with an error result; a present one queues a
 * RestoreBackupAction with the same backup, config, flag and request id.
 */
package unnamed

import android.os.ParcelFileDescriptor
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.dortatra.wcl.api.BackupAPI
import com.dortatra.wcl.api.backup.RestoreConfig
import com.dortatra.wcl.api.backup.RestoreInfo

class RestoreDryRunHandler(
    private val taken:ParcelFileDescriptor,
    private val backup:LocalBackup,
    private val config:RestoreConfig,
    private val restoreFlag:Boolean,
    private val requestId:Int)
    :BackupAPI.RestoreDryRunCallback{
    override fun onRestoreDryRun(statusCode: Int, restoreInfo: RestoreInfo?) {
        UiLog.debug("BackupManager","doRestoreDryRun.restoreDryRun","Restore dry run finished with status: $statusCode")
        // Closed before branching, so neither outcome leaves the descriptor open.
        AppUtils.closeQuietly(taken)
        if (restoreInfo == null){
            BackupManager.onRestoreFinished(backup,backup.trigger,ResultCodes.ERROR_RESULT)
        }
        else {
            TaskRunner.execute("BackupManager.doRestore", 5,
                RestoreBackupAction(backup,config,restoreInfo,restoreFlag,requestId))
        }

    }
}
