/*
 * Holds optional banner and notification dialog configs, each null unless supplied.
 */
package unnamed

data class RemoteConfigs(
    val bannerConfig: BannerConfig? = null,
    val notificationConfig: NotificationDialogConfig? = null
)
