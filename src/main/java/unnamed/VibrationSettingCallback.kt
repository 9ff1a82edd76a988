/*
 * Backs the notification vibration toggle in settings. getValue derives the shown state from the
 * notification feature flag, the SDK level, the ringer mode and the stored setting. On API 26 and
 * above, dispatchChange shows a confirmation dialog when an active notification channel's
 * vibration differs from the requested value, and otherwise forwards to applyChange.
 * onStateChanged rejects changes while the ringer is silent or on vibrate. Otherwise it reports
 * the change, hands a vibration update to NotificationChannelUtils along with three service
 * classes, and notifies the app settings.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.backup.notifications.BackupService
import com.lanretix.android.cmail.control.migration.StorageMigrationService
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.report.ReportGenericData
import com.dortatra.wcl.api.settings.Settings
import com.calmetra.libs.notifications.NotificationForegroundService

class VibrationSettingCallback(@JvmField val initializer: SettingsInitializer) : ToggleSetting.ToggleCallback() {

    /**
     * The toggle can be used only while the notification feature is enabled.
     */
    override fun isEnabled(): Boolean {
        return NotificationUtils.isNotificationFeatureEnabled()
    }

    /**
     * A fragment that is no longer alive is reported and the change is dropped. Below API 26, with
     * no notification manager, or with no active channels, the change goes straight to
     * applyChange.
     */
    override fun dispatchChange(fragment: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>?, setting: ToggleSetting, newValue: Boolean) {
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            CrashReporter.report("executeOnStateChanged: Invalid fragment!")
            return
        }

        val context = fragment.requireContext()
        if (FragmentUtils.isAtLeastSdk(26)) {
            val notificationManager = NotificationChannelUtils.getNotificationManager(context)
            if (notificationManager == null) {
                UiLog.error("NotificationChannelUtils", "willVibrationChangeDismissNotifications", "Invalid notification manager!")
            } else {
                val activeChannels = NotificationChannelUtils.getActiveNotificationChannelIds(notificationManager)
                if (!activeChannels.isEmpty()) {
                    for (channel in NotificationChannelUtils.getValidNotificationChannels(notificationManager)) {
                        // Only the first matching channel matters. For example, if an active
                        // channel vibrates and newValue is false, the dialog is shown.
                        if (channel.shouldVibrate() != newValue && activeChannels.contains(channel.id)) {
                            UiLog.debug("NotificationChannelUtils", "willVibrationChangeDismissNotifications", "Notification will be dismissed! First found channel=" + channel.id)
                            val bundle = TypedBundle(Bundle())
                            // The requested value travels in the positive button's extras, since
                            // this path never calls applyChange.
                            bundle.putSerializable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_SHOULD_VIBRATE", newValue)
                            val listener = TypedBundle(Bundle())
                            val actionData = TypedBundle(Bundle())
                            val actions = ArrayList<WmcDialogAction>()
                            val optionsList = ArrayList<ChatOption>()
                            val message = R.string.notification_channel_info_change_confirmation_dialog_title.toString()
                            val subMessage = R.string.notification_channel_info_change_confirmation_dialog_message.toString()
                            val negativeBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                            val negativeText = R.string.notification_channel_info_change_confirmation_dialog_cancel_button.toString()
                            negativeBuilder.text = negativeText
                            // addButton receives the negative builder and the actions list, and
                            // returns the builder used for the positive button.
                            val positiveBuilder = CallFeatureGate.addButton(negativeBuilder, "value", actions, "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                            val positiveText = R.string.notification_channel_info_change_confirmation_dialog_continue_button.toString()
                            positiveBuilder.text = positiveText
                            positiveBuilder.extras = bundle
                            actions.add(positiveBuilder.build())
                            val dialog = WMCDialog(
                                "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_VIBRATION_CHANGE_DIALOG",
                                true,
                                false,
                                false,
                                message,
                                subMessage,
                                false,
                                actions,
                                optionsList,
                                listener,
                                actionData,
                                null,
                                null
                            )
                            WmcDialogHelper.showDialog(fragment, dialog)
                            // The toggle is notified again and the method returns before
                            // applyChange.
                            BaseSetting.SettingCallbacks.notifyStateChanged(fragment)
                            return
                        }
                    }
                }
            }
        }

        applyChange(fragment, adapter, setting, newValue)
    }

    /**
     * Returns false whenever the notification feature is off, or when the audio service is
     * unavailable. Below API 26 the stored setting decides, with false as the default.
     */
    override fun getValue(): Boolean {
        if (!NotificationUtils.isNotificationFeatureEnabled()) {
            return false
        }
        if (!FragmentUtils.isAtLeastSdk(26)) {
            return ModeCheck.getSettingBoolean("setting_notification_vibrate", false, (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.notificationVibrate))
        }

        val debug = WmcApplication.debuggable
        val context = COMLibApp.getContext()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (audioManager == null) {
            return false
        }
        val ringerMode = audioManager.ringerMode
        // On API 26 and above the ringer mode overrides the stored setting: vibrate shows true and
        // silent shows false. Only the normal mode falls through to the stored value.
        if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            return true
        }
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            return false
        }
        if (!NotificationUtils.isNotificationFeatureEnabled()) {
            return false
        }
        return ModeCheck.getSettingBoolean("setting_notification_vibrate", false, (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.notificationVibrate))
    }

    /**
     * On API 26 and above a missing audio service, or a silent or vibrate ringer, rejects the
     * change. The user gets a toast, the toggle is notified and nothing is reported or stored.
     */
    override fun onStateChanged(fragment: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>?, newValue: Boolean) {
        val debug = WmcApplication.debuggable
        val context = COMLibApp.getContext()
        if (FragmentUtils.isAtLeastSdk(26)) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val ringerMode = audioManager?.ringerMode
            if (audioManager == null || ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                Toast.makeText(fragment.context, R.string.setting_notification_vibrate_warning, Toast.LENGTH_SHORT).show()
                BaseSetting.SettingCallbacks.notifyStateChanged(fragment)
                return
            }
        }

        val data: ReportGenericData = UxReportFactory.makeUxReport("ux-setting-vibrate")
        val state = if (newValue) "yes" else "no"
        // The report carries "yes" or "no", and the boolean is put under
        // setting_notification_vibrate with newValue.
        KnownPeerCallback.addPayloadAndReport(data, "state", state, data, false).putBoolean("setting_notification_vibrate", newValue)

        val appContext = COMLibApp.getContext()
        if (FragmentUtils.isAtLeastSdk(26)) {
            // Below API 26 no update runnable is created and no services are passed on.
            val updateRunnable = VibrationUpdateRunnable(appContext, newValue)
            val services = listOf(
                BackupService::class.java,
                NotificationForegroundService::class.java,
                StorageMigrationService::class.java
            )
            NotificationChannelUtils.stopServicesThenRun(appContext, services, updateRunnable)
        }

        // Runs on every path that passes the early return, and sends the current vibrate-on-ring
        // value rather than newValue.
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_VIBRATEONRINGENABLED, COMLibApp.getAppSettings().isVibrateOnRingEnabled())
    }
}
