package unnamed

import androidx.fragment.app.Fragment

/**
 * The revoke type decides whether the revoke-file-type option can be edited, so the settings
 * screen is refreshed when it changes.
 */
class RevokeTypeListener(val settingsInitializer: SettingsInitializer) :
    SettingListener("setting_revoke_type_option") {

    override fun onSettingChanged(fragment: Fragment?) {
        if (fragment != null) {
            settingsInitializer.notifyOnSettingStateChanged(fragment)
        }
    }
}
