/*
 * Base for a task bound to one peer URI, holding a listener and an enabled flag; subclasses define
 * isActive and how a set of file ids is handled.
 */
package unnamed

import com.dortatra.wcl.URI
import java.util.HashSet

abstract class PeerTask(
    val listener: FileIdsListener,
    public val enabled: Boolean,
    public val peer: URI
) {
    abstract val isActive: Boolean
    abstract fun processResults(fileIds: HashSet<String>)
}
