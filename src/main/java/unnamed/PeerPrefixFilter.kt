package unnamed

/**
 * Contacts filter which selects only contacts whose peer starts with
 * a prefix included in the provided prefixes
 */
class PeerPrefixFilter(val validPrefixes: Collection<String>) : StringPredicate<String> {

    /**
     * Peers longer than 10 characters are rejected before any prefix check.
     */
    override fun matches(peer: String): Boolean {
        if (peer.length > 10) {
            return false
        }

        val anyMatch = validPrefixes.firstOrNull { peer.startsWith(it) } != null
        // Besides matching a prefix, the whole peer must parse as a Long, so signs or other
        // non-digits fail.
        return anyMatch && peer.toLongOrNull() != null
    }
}
