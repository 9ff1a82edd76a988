/*
 * Toggle callback for the roaming service setting. The toggle is editable only when the device has
 * mobile data and the network state provider reports itself enabled. Switching it off is applied
 * at once, while switching it on only shows a confirmation dialog in dispatchChange. Each state
 * change sends a UX report and notifies app settings of the master switch value, and the current
 * value is read from the app settings manager through ModeCheck.
 */
package unnamed

import android.os.Bundle

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.report.ReportGenericData
import com.dortatra.wcl.api.settings.Settings

class RoamingSettingItem : ToggleSetting.ToggleCallback() {

    override fun isEditable(): Boolean {
        // Without mobile data the toggle stays locked whatever the network state.
        if (DeviceUtils.hasMobileData) {
            ControlManager.getInstance() as ControlManagerImpl
            return (NetworkStateProvider.getInstance() as NetworkStateProviderImpl).isEnabled()
        }
        return false
    }

    override fun dispatchChange(fragment: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>?, setting: ToggleSetting, checked: Boolean) {
        // Switching off needs no confirmation and goes straight to applyChange.
        if (!checked){
            return applyChange(fragment, adapter, setting, checked)
        }

        // Switching on is not applied in this method; it only shows the cancel/OK confirmation
        // dialog.
        val buttons = arrayListOf(
                ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
                    text = R.string.dialog_cancel.toString()
                }.build(),
                ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                    text = R.string.dialog_ok.toString()
                }.build()
        )
        WmcDialogHelper.showDialog(fragment,
                WMCDialog(
                        "com.lanretix.android.cmail.SETTINGS_USE_RCS_SERVICE_IN_ROAMING",
                        true,
                        true,
                        false,
                        R.string.rcs_service_while_roaming_confirmation_dialog_title.toString(),
                        R.string.rcs_service_while_roaming_confirmation_dialog_text.toString(),
                        false,
                        buttons,
                        arrayListOf(),
                        TypedBundle(Bundle()),
                        TypedBundle(Bundle()),
                        null,
                        null
                )
        )
    }

    override fun onStateChanged(fragment: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>?, switched: Boolean) {
        val data: ReportGenericData = UxReportFactory.makeUxReport("ux-setting-roaming-master-switch")
        // The report records state as "yes" or "no", and the same boolean is also put under
        // roaming_access_type.
        KnownPeerCallback.addPayloadAndReport(data, "state", if (switched) "yes" else "no", data, true)
                .putBoolean("roaming_access_type", switched)
        // Notifies the app settings of the master switch value, not of the roaming value itself.
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_MASTERSWITCH, (ControlManager.getInstance() as ControlManagerImpl).getMasterSwitch())
    }

    @NonNull
    override fun getValue(): Boolean {
        val value = (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.rcseServiceWhileRoaming)
        // The stored value is passed to ModeCheck with the roaming_access_type key and true, and
        // ModeCheck decides the returned boolean.
        return ModeCheck.getSettingBoolean("roaming_access_type", true, value)
    }
}
