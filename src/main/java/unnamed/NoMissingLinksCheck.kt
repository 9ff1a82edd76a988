/*
 * A PeerTask that always reports itself inactive and ignores any missing links it receives.
 */
package unnamed

import com.dortatra.wcl.URI

class NoMissingLinksCheck(fileIdsListener: FileIdsListener,
                          enabled: Boolean,
                          peer: URI): PeerTask(fileIdsListener, enabled, peer) {
    override val isActive: Boolean get() = false

    override fun processResults(missingLinks: HashSet<String>) = Unit
}
