/*
 * Handles clicks for three screens, chosen by kind, and target must have the type that branch
 * casts to. Kind 0 stores the typed value, tears down the core library and re-initializes the
 * control manager. Kind 1 flips a settings toggle, and any other kind closes a shared sketch
 * session.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.wizards.onboarding.ui.DatabaseConfigurationActivity
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleClose
import com.dortatra.wcl.jni.Native

class ClickListener(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val configurationActivity = target as DatabaseConfigurationActivity
                // The buttons are disabled before the input is checked, and the empty-input path
                // only shows the error state.
                configurationActivity.setButtonsEnabled(false)
                configurationActivity.binding.positiveButton.isEnabled = false
                val imei = configurationActivity.binding.inputField.text
                if (imei == null || imei.isEmpty()) {
                    configurationActivity.setErrorState(true)
                } else {
                    val imeiValue: String? = imei.toString()
                    if (imeiValue == null) {
                        PreferencesManager.getDefault().remove("temporary_imei")
                    } else {
                        PreferencesManager.getDefault().putString("temporary_imei", imeiValue)
                    }
                    UiLog.debug(configurationActivity.logTag, "resetComlibCore", "Resetting comlib core")
                    // The core is captured first, the global slot is cleared, then the captured
                    // core is released and the control manager re-initialized with the stored
                    // value in place.
                    val core: Native = COMLibApp.comLibCoreInstance()
                    COMLibApp.comLibCoreInstance(null)
                    core.release()
                    (ControlManager.getInstance() as ControlManagerImpl).initialize(0, true)
                }
            }
            1 -> {
                val holder = target as SettingsListAdapter.ToggleViewHolder
                // Inverts whatever the toggle currently shows.
                val checked = !holder.toggleView.isChecked
                holder.toggleView.isChecked = checked
            }
            else -> {
                (target as View).isEnabled = false
                val manager = SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl
                UiLog.debug("SharedSketchAndMapManager", "closeSharedSketchSession", "")
                manager.sendSharedSketchAction(EnrichedCallingSharedModuleClose())
            }
        }
    }
}
