package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The runtime state of the unchecked messages module: the per-peer counts (read from the database
 * on first use) and the badge shown per chat list mode.
 */
class UncheckedMessagesState {
    val uncheckedMessagesMap: UncheckedMessagesMap by lazy { UncheckedMessagesMap() }

    val badgeCache: MutableMap<Int, Boolean> = ConcurrentHashMap()
}
