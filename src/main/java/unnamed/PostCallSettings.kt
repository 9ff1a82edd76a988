package unnamed

/**
 * Whether post call (leaving a text or voice note for an unanswered call) is enabled: the post call
 * service authorization of the configuration (the key ServiceFeatures reads for it), off by default.
 */
object PostCallSettings {
    @JvmStatic
    fun isEnabled(): Boolean = RemoteConfig.instance.getBoolean("/application/services/postcallauth", false)
}
