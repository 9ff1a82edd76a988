package unnamed

import com.dortatra.wcl.URI

class NoMissingLinksCheck(fileIdsListener: FileIdsListener,
                          enabled: Boolean,
                          peer: URI?): PeerTask(fileIdsListener, enabled, peer) {
    /**
     * Always inactive, so results are never processed.
     */
    override fun isActive(): Boolean = false

    /**
     * Results are deliberately discarded.
     */
    override fun processResults(missingLinks: HashSet<*>) = Unit
}
