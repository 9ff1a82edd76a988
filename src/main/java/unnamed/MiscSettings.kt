/*
 * Clears one stored preference when settings are reset, and reports the feature enabled only when
 * remote config is enabled and its flag (default true) holds.
 */
package unnamed

class MiscSettings : ChatbotSettingsListener, FeatureToggle {

    override fun onSettingsReset() {
        PreferencesManager.getInstance(false)
            .remove("mms_roaming_auto_accept_millis")
    }

    override fun isFeatureEnabled(): Boolean {
        val remoteUx = RemoteConfig.instance
        return remoteUx.enabled
                && remoteUx.getBoolean("/application/serviceproviderext/joyn/ux/useraliasauth", true)
    }
}
