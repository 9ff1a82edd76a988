package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.settings.SettingsManager

/**
 * The "save received media in the gallery" toggle; the new value is stored by the setting itself
 * once this callback has run.
 */
class AutoSaveMediaCallbacks : ToggleSetting.ToggleCallback() {

    override fun getValue(): Boolean = SettingsManager.getInstance().getSettingValue(AppSettingKey.autoSaveMedia) == true

    override fun onStateChanged(fragment: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>?, enabled: Boolean) {
        UiLog.debug("AutoSaveMediaCallbacks", "onStateChanged", "enabled=$enabled")
    }
}
