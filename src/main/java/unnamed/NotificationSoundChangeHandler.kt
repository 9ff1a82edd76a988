/*
 * Drives the notification sound toggle in settings. Its value is false while the notification
 * feature is off and otherwise comes from stored settings. On a change, the code asks the channel
 * utilities whether notifications would be dismissed. If they would, a confirmation dialog
 * carrying the requested state is shown. Otherwise, or when the fragment is not alive, the change
 * is applied at once. After a change, a UX report records the new state and a storage migration
 * service is stopped.
 */
package unnamed

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.report.ReportGenericData

class NotificationSoundChangeHandler(val host: SettingsInitializer) : ToggleSetting.ToggleCallback() {

    override fun isEditable(): Boolean = NotificationUtils.isNotificationFeatureEnabled()

    override fun dispatchChange(screen: ResultForwardingFragment,
                                adapter: RecyclerView.Adapter<*>?,
                                setting: ToggleSetting,
                                isChecked: Boolean) {
        // A dead fragment is reported, but the change is still applied and the dialog is skipped,
        // since no context can be required.
        if (!FragmentUtils.isFragmentAlive(screen)) {
            CrashReporter.report("executeOnStateChanged: Invalid fragment!")
            applyChange(screen, adapter, setting, isChecked)
            return
        }

        // Unchecking always passes false, while checking passes the stored play-sound value or its
        // default.
        val oldValue = (if (isChecked) (SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(AppSettingKey.notificationPlaySound) else false)
        val shouldDismissNotification = NotificationChannelUtils.willSoundChangeDismissNotifications(screen.requireContext(), oldValue)
        if (!shouldDismissNotification) {
            applyChange(screen, adapter, setting, isChecked)
            return
        }

        // Ask for confirmation before the notification channel sound is changed
        val extraForAllButtons = TypedBundle(Bundle()).apply {
            // The requested checked state travels in the positive button's extras, because the
            // change itself is not applied in this branch.
            putSerializable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_SHOULD_MAKE_SOUND", isChecked)
        }
        val cancelData = TypedBundle(Bundle())
        val dismissData = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val listItems = ArrayList<ChatOption>()

        val title = R.string.notification_channel_info_change_confirmation_dialog_title.toString()
        val message = R.string.notification_channel_info_change_confirmation_dialog_message.toString()
        val nBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        nBuilder.text = R.string.notification_channel_info_change_confirmation_dialog_cancel_button.toString()
        // addButton receives the negative builder and the button list, and returns the builder for
        // the positive button. That builder's text and extras are set before it is also added.
        val pButtonBuilder = CallFeatureGate.addButton(nBuilder, "value", buttons, "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        pButtonBuilder.text = R.string.notification_channel_info_change_confirmation_dialog_continue_button.toString()
        pButtonBuilder.extras = extraForAllButtons
        buttons += pButtonBuilder.build()
        val dialog = WMCDialog("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_SHOULD_MAKE_SOUND_CHANGE_DIALOG",
                true,
                false,
                false,
                title,
                message,
                false,
                buttons,
                listItems,
                cancelData,
                dismissData, null, null)

        WmcDialogHelper.showDialog(screen, dialog)
        // Listeners are notified even though the stored value stays unchanged until the dialog is
        // answered.
        BaseSetting.SettingCallbacks.notifyStateChanged(screen)
    }

    override fun getValue(): Boolean {
        if (!NotificationUtils.isNotificationFeatureEnabled()) {
            return false
        }
        return ModeCheck.getSettingBoolean("setting_notification_play_sound", false,
                (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.notificationPlaySound))
    }

    override fun onStateChanged(screen: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>?, isChecked: Boolean) {
        val data: ReportGenericData = UxReportFactory.makeUxReport("ux-setting-notifications-tone")
        // The report carries the state as yes or no, and also as a boolean under the setting key.
        KnownPeerCallback.addPayloadAndReport(data, "state", if (isChecked) "yes" else "no", data, false)
                .putBoolean("setting_notification_play_sound", isChecked)
        val debuggable = WmcApplication.debuggable
        NotificationChannelUtils.stopStorageMigrationService(COMLibApp.getContext())
    }
}
