/*
 * Both tab lists are built lazily, each once, on first value access.
 */
package unnamed

object TabRegistry {
    @JvmField
    val fullTabs = lazy(AllTabsProvider)

    @JvmField
    val reducedTabs = lazy(ReducedTabsProvider)
}
