package unnamed

import com.lanretix.android.cmail.backup.entities.Backup

/**
 * Told once every backup source has answered a search.
 */
interface BackupSearchCallback {
    /**
     * @param sources the backup sources that were searched
     * @param backupList every backup found, from all sources
     * @param errorList the result of each source
     */
    fun onBackupSearchFinished(hasResults: Boolean, sources: List<Int>, backupList: List<Backup>, errorList: List<Pair<Int, String>>)
}
