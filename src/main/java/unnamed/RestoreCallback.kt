package unnamed

import com.lanretix.android.cmail.backup.entities.Backup
import com.dortatra.wcl.api.backup.RestoreInfo

/**
 * Told about a restore that BackupManager runs (see BackupManager.addRestoreCallback).
 */
interface RestoreCallback {

    /** The restore of the backup started with the given info. */
    fun onRestoreStarted(backup: Backup, info: RestoreInfo)

    /** The data of the ongoing restore was saved, so it can be resumed. */
    fun onRestoreInfoRequested()

    /** Bytes restored of the thread. */
    fun onRestoreProgress(threadTitle: String, done: Long, total: Long)

    /** Progress of the restored entries: the entry count, the entries done, the current entry and its bytes. */
    fun onEntryProgress(total: Int, done: Int, entryName: String, bytesDone: Long, bytesTotal: Long)

    /** The restore ended with the given result code. */
    fun onRestoreFinished(backup: Backup?, triggeredBy: String, code: Pair<Int, String>)
}
