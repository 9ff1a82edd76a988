package unnamed

import androidx.fragment.app.Fragment

/**
 * The roaming auto download choice depends on the mobile network one, so the settings screen is
 * refreshed when the latter changes.
 */
class FtAutoAcceptNetworkListener(val settingsInitializer: SettingsInitializer) :
    SettingListener("setting_ft_auto_accept_network") {

    override fun onSettingChanged(fragment: Fragment?) {
        if (fragment != null) {
            settingsInitializer.notifyOnSettingStateChanged(fragment)
        }
    }
}
