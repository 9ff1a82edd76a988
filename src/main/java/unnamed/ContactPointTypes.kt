package unnamed

/**
 * Rules on the kinds of contact points the lists show.
 */
object ContactPointTypes {

    /**
     * Whether history entries with this peer can't be deleted: the operator's own accounts, whose
     * entries the app keeps (as it shows them apart elsewhere: no subtitle, no last-active line).
     */
    @JvmStatic
    fun isUndeletable(peer: Peer): Boolean {
        val uri = PeerUtils.toUri(peer, false) ?: return false
        return ChatAccountsManager.isOperatorAccount(uri)
    }
}
