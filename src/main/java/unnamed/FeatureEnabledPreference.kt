package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.control.ControlManager

/**
 * Toggle of the RCS service itself, the master switch: ControlManagerImpl stores it and tells the
 * library. Other settings depend on the service, so the settings screen is refreshed.
 */
class FeatureEnabledPreference(val settingsInitializer: SettingsInitializer) : ToggleSetting.ToggleCallback() {

    override fun onStateChanged(fragment: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>?, enabled: Boolean) {
        (ControlManager.getInstance() as ControlManagerImpl).setMasterSwitch(enabled)
        settingsInitializer.notifyOnSettingStateChanged(fragment)
    }

    override fun getValue(): Boolean = (ControlManager.getInstance() as ControlManagerImpl).isMasterSwitchEnabled
}
