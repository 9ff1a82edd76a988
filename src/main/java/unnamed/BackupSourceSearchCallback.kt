package unnamed

import com.lanretix.android.cmail.backup.entities.Backup

/**
 * Gets the backups that one backup source found, with the result code of its search.
 */
fun interface BackupSourceSearchCallback {
    fun onComplete(found: List<Backup>, code: Pair<Int, String>)
}
