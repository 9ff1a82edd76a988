package unnamed

import androidx.fragment.app.Fragment

/**
 * Allowing or forbidding MMS changes which MMS settings can be edited, so the settings screen is
 * refreshed.
 */
class AllowSendingMmsListener(val settingsInitializer: SettingsInitializer) :
    SettingListener("setting_allow_sending_mms") {

    override fun onSettingChanged(fragment: Fragment?) {
        if (fragment != null) {
            settingsInitializer.notifyOnSettingStateChanged(fragment)
        }
    }
}
