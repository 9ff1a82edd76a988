package unnamed

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.settings.SettingsManager

/**
 * Toggle of the call head shown over other apps during circuit-switched calls. The head needs the
 * permission to draw over other apps, so turning it on without that permission opens the system
 * screen that grants it (the same screen the call screen's reminder notification opens).
 */
class CsCallHeadHandler : ToggleSetting.ToggleCallback() {

    override fun getValue(): Boolean {
        return HashUtils.resolveBoolean((SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.allowCsCallHead), PreferencesManager.getInstance(false), "allow_cs_call_head")
    }

    override fun onStateChanged(resultForwardingFragment: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>?, z: Boolean) {
        // Stored where CsCallUiHelper listens for it, so a running call head follows the change.
        PreferencesManager.getInstance(false).putBoolean("allow_cs_call_head", z)
        if (!z || PermissionUtils.canDrawOverlays()) {
            return
        }
        val context = resultForwardingFragment.requireContext()
        val uri = Uri.parse("package:" + context.packageName)
        resultForwardingFragment.startActivity(Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri))
    }
}
