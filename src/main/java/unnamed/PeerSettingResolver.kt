/*
 * Produces a setting value for a network setting id. Without a URI, the value is the app setting's
 * sync value, or null when the setting, its callbacks or the value is missing.
 */
package unnamed

class PeerSettingResolver(
    val settingsManager: SettingsProvider,
    val peerSettingsHandler: PeerSettingsHandler
) {
    fun resolve(networkSettingId: NetworkSettingId): SettingsHolder {
        return if (networkSettingId.isUriMissing()) {
            val appSetting = (settingsManager as AppSettingsManager).settingsByKey[networkSettingId.id]

            if (appSetting?.callbacks?.getSyncValue() != null) {
                SettingsHolder(appSetting.callbacks.getSyncValue())
            } else {
                SettingsHolder(null)
            }
        } else {
            // With a URI, the peer value is used unless AnalyticsRegistrar.evaluateSetting returns
            // true for it, in which case the holder wraps null.
            peerSettingsHandler.getPeerSettingValue(networkSettingId.id, networkSettingId.uri!!)
                ?.takeIf {
                    !AnalyticsRegistrar.evaluateSetting(it, networkSettingId.id)
                }
                .let(::SettingsHolder)
        }
    }
}
