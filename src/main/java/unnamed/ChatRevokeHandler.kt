package unnamed

import com.dortatra.wcl.URI

/**
 * Revoke state of the chats of one kind (one-to-one or broadcast): which revoked entries a chat
 * has, and revoking and resending them.
 */
interface ChatRevokeHandler {

    /**
     * Flags of the kinds of revoked entries the chat has (0 for none).
     */
    fun getRevokeState(uri: URI): Int

    /**
     * Revokes and resends the chat's revoked entries of the kinds in type.
     */
    fun revokeAndResendAllEntries(uri: URI, type: Int)

    fun removeNotification(uri: URI)

    fun handleChatDeleted(uri: URI)
}
