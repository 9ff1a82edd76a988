package unnamed

/**
 * Source of the notification banners shown above the chat list.
 */
interface NotificationBannerProvider {

    /**
     * Told what happens to a banner on screen: shown, closed by the user, or tapped.
     */
    interface NotificationBannerListener {
        fun showNotificationBanner(notificationBannerItem: ImageActionData)

        fun dismissBanner(notificationBannerItem: ImageActionData)

        fun onBannerAction(notificationBannerItem: ImageActionData)
    }
}
