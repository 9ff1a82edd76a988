package unnamed

/**
 * Feature switches of the app's screens. Callers use it both as an object ([instance]) and through
 * its static functions.
 */
object FeatureConfig {

    @JvmStatic
    val instance: FeatureConfig
        get() = this

    /**
     * Whether auto-accepting file transfers while roaming can be switched on: the same condition
     * that makes the roaming auto-accept setting editable (no configuration restriction, or
     * roaming allowed by it).
     */
    fun isRoamingAutoAcceptSupported(): Boolean =
        !RemoteConfig.instance.isProvisioned() || FileTransferHelper.isRoamingAllowed()

    /**
     * Whether a conversation shows the info banner on top of its first page of messages.
     */
    @JvmStatic
    fun isBannerEnabled(): Boolean = ServiceFeatures.feature("chatinfobanner", false)
}
