package unnamed

/**
 * The notification banner shown above the chat list: whether the feature is on, and the one
 * banner manager that the chat list screens share once it is created.
 */
object NotificationBannerRegistry {

    /**
     * The banner feature is part of this build; whether a banner shows is up to the remote config
     * (see ChatListBanner).
     */
    @JvmStatic
    val isEnabled: Boolean = true

    @JvmStatic
    var sharedBanner: ShareListener? = null
}
