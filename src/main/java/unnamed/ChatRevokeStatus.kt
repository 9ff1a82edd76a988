package unnamed

import com.dortatra.wcl.HistoryID

/**
 * Revoked entries of one chat, by kind: chat messages, file transfers and locations. Changed under
 * the revoke handler's lock.
 */
class ChatRevokeStatus {
    @JvmField
    val messageIds: MutableSet<HistoryID> = HashSet()

    @JvmField
    val fileTransferIds: MutableSet<HistoryID> = HashSet()

    @JvmField
    val locationIds: MutableSet<HistoryID> = HashSet()
}
