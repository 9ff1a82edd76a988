package unnamed

import androidx.fragment.app.Fragment

class SettingSelectionHandler(val setting: SettingDefinition) : SettingDefinition.Base() {
    fun selectSetting(fragment: Fragment, setting: SettingDefinition){
        // When not ready, a pending action is handed over so selection can resume later; applying
        // happens only when ready now.
        val ready = isReady(
            fragment as ResultForwardingFragment,
            PendingAction(5,this,fragment)
        )

        if (!ready) return
        applySettingValue(fragment)
    }

    fun applySettingValue(fragment: Fragment) {
        // Values not found in this literal apply immediately; values found in it apply an empty
        // string instead. An empty setting value is found at index 0.
        if ("\\\\1".indexOf(setting.settingValue) == -1)
            SettingDefinition.applyImmediately(
                fragment,
                setting.settingValue
            )
        else
            setting.applyValue(fragment, "")
    }
}
