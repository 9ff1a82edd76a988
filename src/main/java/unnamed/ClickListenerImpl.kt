package unnamed

import android.view.View

/**
 * kind 0 dials with a String argument; every other kind expects a settings adapter and a
 * SscodeSetting.
 */
class ClickListenerImpl(val kind: Int, val target: Any, val argument: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as DialerFragment).doDialerClickAction(argument as String)
            else -> {
                val adapter = target as SettingsListAdapter
                val setting = argument as SscodeSetting
                    (setting.callbacks as SettingSelectionHandler).selectSetting(adapter.fragment, setting)

                // Locked settings run their handler but are never saved.
                if (!setting.locked) {
                    BaseSetting.SettingCallbacks.saveSetting(setting)
                }
            }
        }
    }
}
