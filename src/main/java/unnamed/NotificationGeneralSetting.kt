/*
 * Backs the general new-message notification toggle, stored as the boolean preference
 * settings_notification_general. Reads fall back to the synced setting value when the preference
 * is absent. Sync writes and user changes both store the preference and then call
 * stopStorageMigrationService. Before a user change is applied, dispatchChange asks
 * NotificationChannelUtils whether the change would dismiss notifications. If it would, a
 * confirmation dialog is shown instead of applying the change.
 */
package unnamed

import android.os.Bundle
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.report.ReportGenericData

class NotificationGeneralSetting(@JvmField val syncSource: SettingsInitializer) : ToggleSetting.ToggleCallback() {

    @NonNull
    override fun getValue(): Boolean {
            val sm = PreferencesManager.getInstance(false)
            val key = AppSettingKey.notificationGeneral
            val syncValue = (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(key)
            // The synced setting value is passed only as the default for the stored preference.
            return sm.getBoolean("settings_notification_general", syncValue)
        }

    override fun setValueFromSync(@NonNull newValue: Any) {
        val enabled: Boolean
        try {
            // A value that cannot be parsed is reported and leaves the stored preference
            // unchanged.
            enabled = SettingsValueUtils.parseBooleanValue(newValue)
        } catch (e: IllegalArgumentException) {
            UiLog.reportAssertException(
                IllegalArgumentException("setValueFromSync setting_notification_general", e)
            )
            return
        }
        PreferencesManager.getInstance(false).putBoolean("settings_notification_general", enabled)

        val b = WmcApplication.debuggable
        NotificationChannelUtils.stopStorageMigrationService(COMLibApp.getContext())
    }

    override fun dispatchChange(fragment: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>?, setting: ToggleSetting, enabled: Boolean) {
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            UiLog.error("NotificationGeneralSetting", "executeOnStateChanged", "Invalid fragment!")
            // With no live fragment, the change is applied directly, without the dialog.
            applyChange(fragment, adapter, setting, enabled)
            return
        }

        // The sound state handed to willSoundChangeDismissNotifications: the play-sound setting
        // when turning on, false when turning off.
        val previousValue = if (enabled) {
            val key = AppSettingKey.notificationPlaySound
            (SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(key)
        } else {
            false
        }

        val context = fragment.context
        if (!NotificationChannelUtils.willSoundChangeDismissNotifications(context!!, previousValue)) {
            // When the check says no notifications would be dismissed, the change is applied
            // without asking.
            applyChange(fragment, adapter, setting, enabled)
            return
        }

        val extrasToSend = TypedBundle(Bundle())
        // The positive button carries the requested state under this key, so the choice travels
        // with the dialog result.
        extrasToSend.put("com.lanretix.android.cmail.NOTIFICATION_CHANNEL_HAS_NOTIFICATIONS", enabled)

        val dialogExtras = TypedBundle(Bundle())
        val resultExtras = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val items = ArrayList<ChatOption>()

        val titleStrRes = R.string.notification_channel_info_change_confirmation_dialog_title
        val negativeBtnStrRes = R.string.notification_channel_info_change_confirmation_dialog_cancel_button
        val positiveBtnStrRes = R.string.notification_channel_info_change_confirmation_dialog_continue_button
        val messageStrRes = R.string.notification_channel_info_change_confirmation_dialog_message

        val title = titleStrRes.toString()
        val message = messageStrRes.toString()

        val negativeButtonBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButtonBuilder.text = negativeBtnStrRes.toString()

        // Adds the negative button to the list and starts the positive one
        val positiveButtonBuilder = CallFeatureGate.addButton(
            negativeButtonBuilder,
            "value",
            buttons,
            "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
        )
        positiveButtonBuilder.text = positiveBtnStrRes.toString()
        positiveButtonBuilder.extras = extrasToSend
        // The buttons end up in the order negative then positive, both in the list before the
        // dialog is built.
        buttons.add(positiveButtonBuilder.build())

        val dialog = WMCDialog(
            "com.lanretix.android.cmail.NOTIFICATION_CHANNEL_HAS_NOTIFICATIONS_CHANGE_DIALOG",
            true, false, false,
            title, message, false,
            buttons, items,
            dialogExtras, resultExtras, null, null
        )

        // On this path the change is not applied here; the fragment is subscribed to ChatEventBus
        // after the dialog is shown.
        WmcDialogHelper.showDialog(fragment, dialog)
        ChatEventBus.instance.subscribe(fragment)
    }

    /**
     * Returns the same value as getValue, so sync sees the local preference whenever one is
     * stored.
     */
    @Nullable
    override fun getSyncValue(): Any? = getValue()

    override fun onStateChanged(fragment: ResultForwardingFragment, adapter: RecyclerView.Adapter<*>?, enabled: Boolean) {
        val report: ReportGenericData = UxReportFactory.makeUxReport("ux-setting-new-message-notification")
        // The new state is reported as yes or no before it is stored.
        report.addPayload("state", if (enabled) "yes" else "no")
        AnalyticsManager.getInstance().onReportSubmitted(report)
        PreferencesManager.getInstance(false).putBoolean("settings_notification_general", enabled)

        val b = WmcApplication.debuggable
        NotificationChannelUtils.stopStorageMigrationService(COMLibApp.getContext())
    }
}
