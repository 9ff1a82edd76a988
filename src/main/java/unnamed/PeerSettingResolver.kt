package unnamed

class PeerSettingResolver(
    val settingsManager: SettingsProvider,
    val peerSettingsHandler: PeerSettingsHandler
) {
    /**
     * App settings come from the local provider's map; any other setting is looked up per peer, so
     * uri() must be non-null there or the call throws.
     */
    fun resolve(networkSettingId: PreferenceUpdate): SettingsHolder<*> {
        return if (networkSettingId.isAppSetting()) {
            val appSetting = (settingsManager as AppSettingsManager).settingsByKey[networkSettingId.settingId()]

            if (appSetting?.callbacks?.getSyncValue() != null) {
                SettingsHolder(appSetting.callbacks.getSyncValue())
            } else {
                SettingsHolder(null)
            }
        } else {
            peerSettingsHandler.getPeerSettingValue(networkSettingId.settingId(), networkSettingId.uri()!!)
                ?.takeIf {
                    // A peer value is dropped, giving an empty holder, when evaluateSetting
                    // returns true for it.
                    !AnalyticsRegistrar.evaluateSetting(it, networkSettingId.settingId())
                }
                .let(::SettingsHolder)
        }
    }
}
