package unnamed

/**
 * Clear contacts URI cache
 */
object ClearContactUriCache : () -> Unit {

    override fun invoke() {

        // Entries are cleared before refresh so the refresh does not reuse stale URIs.
        ContactsUriCache.cache.clear()
        ContactsUriCache.refresh()
    }
}
