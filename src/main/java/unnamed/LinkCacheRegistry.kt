package unnamed

import java.util.Collections

/**
 * Registry of the message balloons that show cached link previews. A balloon leaves it when it
 * is recycled, so the registry never keeps a recycled view.
 */
class LinkCacheRegistry {
    /**
     * Balloons currently registered; synchronized because balloons are recycled on the UI thread
     * while link results arrive on worker threads.
     */
    val views: MutableSet<Any> = Collections.synchronizedSet(HashSet())
}
