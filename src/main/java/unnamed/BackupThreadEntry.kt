package unnamed

import com.dortatra.wcl.URI

/**
 * One conversation of a backup or of a restore, as listed for selection.
 *
 * @param isBackup true for the threads of a backup estimate, false for those of a restore
 */
data class BackupThreadEntry(
    val avatar: Boolean,
    val uri: URI?,
    val peers: List<URI>,
    val messagesCount: Int,
    val filesCount: Int,
    val callsCount: Int,
    val fileSize: Long,
    val name: String,
    val desc: String,
    val lastTimestamp: String,
    val blocked: Boolean,
    val hidden: Boolean,
    val isBackup: Boolean
) {
    /**
     * Only a thread that points at a conversation can be listed and selected.
     */
    fun isValid(): Boolean = uri != null
}
