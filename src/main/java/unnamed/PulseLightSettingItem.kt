/*
 * Backs the pulse-light toggle in notification settings. It reads the stored value, asks the user
 * to confirm a change that would dismiss showing notifications, and applies the change directly in
 * any other case. dispatchChange handles a user toggle: it either shows the confirmation dialog
 * and returns, with the requested state placed on the continue action, or passes straight to
 * applyChange. onStateChanged sends a UX report and, on API 26 and above, stops the backup and
 * storage-migration services before running the notification update. The toggle is editable, and
 * can read true, only while the notification feature is enabled.
 */
package unnamed

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.backup.notifications.BackupService
import com.lanretix.android.cmail.control.migration.StorageMigrationService
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp

class PulseLightSettingItem(val host: SettingsInitializer?) : ToggleSetting.ToggleCallback() {
    override fun isEditable() = NotificationUtils.isNotificationFeatureEnabled()

    override fun dispatchChange(
        fragment: ResultForwardingFragment,
        adapter: RecyclerView.Adapter<*>?,
        setting: ToggleSetting,
        checked: Boolean,
    ) {
        // A dead fragment is reported and the change is dropped, because the context and the
        // dialog below both need a live fragment.
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            CrashReporter.report("setSettingNotificationsPulseLight: Invalid fragment!")
            return
        }

        val context = fragment!!.requireContext()
        // Notification channels exist only from API 26. Below that level there is nothing to
        // dismiss, and the change goes straight to applyChange.
        if (FragmentUtils.isAtLeastSdk(26)) {
            val notificationManager = NotificationChannelUtils.getNotificationManager(context)
            if (notificationManager != null) {
                val activeNotificationChannelIds = NotificationChannelUtils.getActiveNotificationChannelIds(notificationManager)
                // With no active notifications nothing can be dismissed, so the channel scan is
                // skipped and the change is applied directly.
                if (activeNotificationChannelIds.isNotEmpty()) {
                    val validNotificationChannels = NotificationChannelUtils.getValidNotificationChannels(notificationManager)
                    for (channel in validNotificationChannels) {
                        val shouldShowLights = channel.shouldShowLights()
                        val channelId = channel.id

                        // Only a channel whose light setting differs from the new value and that
                        // has an active notification triggers the dialog. For example,
                        // checked=true meets a channel with shouldShowLights=false and a live
                        // notification. The first such channel ends the scan.
                        if (shouldShowLights != checked && activeNotificationChannelIds.contains(channelId)) {
                            // There is at least one active notification that will be dismissed if shouldShowLights changes
                            // for one of the valid notification channels. Request confirmation to user before changing it.
                            UiLog.debug("NotificationChannelUtils", "willPulseLightChangeDismissNotifications", "Notification will be dismissed! First found channel=$channelId")

                            val extras = TypedBundle(Bundle())
                            // The requested state is attached only to the continue action, so it
                            // travels with a confirmation but not with a cancel.
                            extras.putSerializable("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_SHOULD_SHOW_PULSE_LIGHT", checked)

                            val applicationExtras = TypedBundle(Bundle())
                            val dismissExtras = TypedBundle(Bundle())
                            val actions = ArrayList<WmcDialogAction>()
                            val options = ArrayList<ChatOption>()

                            // The dialog resolves the resource ids passed as strings
                            val title = R.string.notification_channel_info_change_confirmation_dialog_title.toString()
                            val message = R.string.notification_channel_info_change_confirmation_dialog_message.toString()

                            val cancelAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                            cancelAction.text = R.string.notification_channel_info_change_confirmation_dialog_cancel_button.toString()

                            actions.add(cancelAction.build())
                            val continueAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                            continueAction.text = R.string.notification_channel_info_change_confirmation_dialog_continue_button.toString()
                            continueAction.extras = extras
                            actions.add(continueAction.build())

                            WmcDialogHelper.showDialog(
                                fragment,
                                WMCDialog(
                                    "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_PULSE_LIGHT_CHANGE_DIALOG",
                                    true,
                                    false,
                                    false,
                                    title,
                                    message,
                                    false,
                                    actions,
                                    options,
                                    applicationExtras,
                                    dismissExtras,
                                    null,
                                    null,
                                ),
                            )

                            // Change setting state view
                            BaseSetting.SettingCallbacks.notifyStateChanged(fragment)
                            // Returns without calling applyChange, so the stored value is left
                            // unchanged while the dialog is open.
                            return
                        }
                    }
                }
            } else {
                // A missing manager is logged and then treated like no conflict, so the change is
                // applied below.
                UiLog.error("NotificationChannelUtils", "willPulseLightChangeDismissNotifications", "Invalid notification manager!")
            }
        }
        applyChange(fragment, adapter, setting, checked)
    }

    override fun getValue(): Boolean {
        // With the feature disabled the toggle always reads off, whatever the stored setting
        // holds.
        if (!NotificationUtils.isNotificationFeatureEnabled()) {
            return false
        }

        val pulseLight = (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.notificationPulseLight)
        val boolean = ModeCheck.getSettingBoolean("settings_notification_pulse_light", false, pulseLight)

        return boolean
    }

    override fun onStateChanged(
        fragment: ResultForwardingFragment,
        adapter: RecyclerView.Adapter<*>?,
        checked: Boolean,
    ) {
        // UX REPORT
        val report = UxReportFactory.makeUxReport("ux-setting-pulse-light")

        // The report records the new state as yes or no, and the same boolean is put under the
        // settings key.
        KnownPeerCallback
            .addPayloadAndReport(report, "state", if (checked) "yes" else "no", report, false)
            .putBoolean("settings_notification_pulse_light", checked)

        val debuggable = WmcApplication.debuggable
        val context = COMLibApp.getContext()

        if (FragmentUtils.isAtLeastSdk(26)) {
            // Both services are stopped before the runnable runs. This happens only on API 26 and
            // above; below that, onStateChanged does no notification work.
            val flagsCheck = NotificationRunnable(1, context, checked)
            val servicesToStop = listOf(BackupService::class.java, StorageMigrationService::class.java)
            NotificationChannelUtils.stopServicesThenRun(context, servicesToStop, flagsCheck)
        }
    }
}
