/*
 * Implements ShareListener with no banner: it reports no current state and ignores every listener
 * and show call.
 */
package unnamed

class NoOpBannerManager : ShareListener {
    /**
     * Always returns null, so callers see no banner.
     */
    override fun getCurrentState(): NotificationBanner? {
        return null
    }

    override fun addListener(listener: ShareListener.Action) {
        // no-op
    }

    override fun removeListener(listener: ShareListener.Action) {
        // no-op
    }

    override fun showTitle(notificationBannerHash: String) {
        // no-op
    }

    override fun showSubtitle(notificationBannerHash: String) {
        // no-op
    }

    override fun showHint(notificationBannerHash: String) {
        // no-op
    }
}
