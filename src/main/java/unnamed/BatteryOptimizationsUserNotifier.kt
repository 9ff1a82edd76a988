package unnamed

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.annotation.UiThread
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.device.DeviceSupportManager
import com.lanretix.android.cmail.notifications.NotificationBroadcastReceiver
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import java.util.ArrayList

/**
 * Notifies the user to exempt the app from battery optimizations, triggered when a charger is
 * connected and reacting to configuration changes that switch the feature on or off.
 */
class BatteryOptimizationsUserNotifier : DeviceUtils.ChargerListener, RemoteConfig.AvailabilityListener {

    companion object {

        private const val TAG = "BatteryOptimizationsUserNotifier"
        private const val REMINDER_DISMISSED_TIME_KEY = "battery_optimization_reminder_dismissed_time"
        private const val REMINDER_DISMISSED_COUNT_KEY = "battery_optimization_reminder_dismissed_count"
        private const val WHITELIST_CHECK_MINIMUM_INTERVAL = "/application/serviceproviderext/battery/whitelistcheckminimuminterval"
        private const val WHITELIST_CHECK_MAXIMUM_DISMISS_COUNT = "/application/serviceproviderext/battery/whitelistcheckmaximumdismisscount"

        @JvmField
        var enabled: Boolean = false

        @JvmField
        var initialized: Boolean = false

        @JvmField
        var alerted: Boolean = false

        /**
         * Runs once when the companion is first touched: a single notifier instance is registered
         * for settings updates and subscribed to charger events only if the feature starts
         * enabled.
         */
        init {
            val notifier = BatteryOptimizationsUserNotifier()
            UiLog.debug(TAG, "init", "Initializing notifier...")
            RemoteConfig.instance.addListener(notifier)
            updateIsEnabledValue()
            if (enabled) {
                DeviceUtils.subscribeChargerEvents(notifier)
            }
        }

        /**
         * Checks if the device should show battery optimization whitelist reminder considering that
         * the notification was not dismissed or if it was, the interval to show it again was already passed.
         */
        @JvmStatic
        fun shouldShowReminder(): Boolean {
            val intervalDays = RemoteConfig.instance.getInt(WHITELIST_CHECK_MINIMUM_INTERVAL, -1)
            if (intervalDays <= 0) {
                UiLog.debug(TAG, "aboveMinDays", "Continuing. intervalDays=$intervalDays")
                // If minimum interval not configured or not positive, continue showing it
                return true
            }

            val notificationDismissedAt = PreferencesManager.getDefault().getLong(REMINDER_DISMISSED_TIME_KEY, -1L)
            // A negative stored time means no dismissal was ever recorded, because
            // updateDismissedTime writes only when the interval is positive.
            if (notificationDismissedAt < 0) {
                UiLog.debug(TAG, "aboveMinDays", "Notification was never dismissed. Showing it")
                return true
            }

            // Whole days since the last dismissal, truncated toward zero; dismissed 36 hours ago
            // gives 1, so with an interval of 2 days the reminder stays hidden.
            val differenceInDays = ((System.currentTimeMillis() - notificationDismissedAt) / (1000 * 60 * 60 * 24)).toInt()
            val showNotification = differenceInDays >= intervalDays
            UiLog.debug(TAG, "aboveMinDays", "notificationDismissedAt=$notificationDismissedAt" +
                    " intervalDays=$intervalDays. differenceInDays=$differenceInDays showNotification=$showNotification")

            return showNotification
        }

        /**
         * Checks if the device should show battery optimization whitelist reminder considering that
         * the number of dismisses was not reached or there is a maximum number of dismisses to show this reminder.
         */
        @JvmStatic
        fun isBelowMaxDismisses(): Boolean {
            // Zero means no limit here, while negative values fall through to the comparison,
            // where any non-negative count fails it.
            val maxDismisses = RemoteConfig.instance.getInt(WHITELIST_CHECK_MAXIMUM_DISMISS_COUNT, 0)
            if (maxDismisses == 0) {
                // If maximum dismisses not configured or is set to 0, continue showing it independent of the number of dismisses
                UiLog.debug(TAG, "belowMaxDismisses", "Continuing. maxDismisses=$maxDismisses")
                return true
            }

            val dismisses = PreferencesManager.getDefault().getInt(REMINDER_DISMISSED_COUNT_KEY, 0)
            // Uses <= so one more showing is allowed when the count equals the maximum; with max
            // 3, counts 0 to 3 pass and 4 blocks.
            val belowMaxDismisses = dismisses <= maxDismisses
            UiLog.debug(TAG, "belowMaxDismisses", "dismisses=$dismisses maxDismisses=$maxDismisses. belowMaxDismisses=$belowMaxDismisses")

            return belowMaxDismisses
        }

        /**
         * Checks if the user reached the maximum number of notification dismisses
         * and, if possible, displays a last reminder when the notification is dismissed
         */
        @JvmStatic
        fun showLastReminderDialog(conversationView: ConversationView): Boolean {
            // The dismissal time is recorded before the count is checked, so every dismissal
            // restarts the interval even when no dialog follows.
            updateDismissedTime()
            val reachedMaxDismisses = incrementDismissCount()
            // The last-reminder dialog appears only on the dismissal that crosses the limit;
            // returns false otherwise so the caller can handle the dismissal itself.
            if (!reachedMaxDismisses) {
                return false
            }

            val context = COMLibApp.getContext()
            val buttons = ArrayList<WmcDialogAction>()
            val listItems = ArrayList<ChatOption>()
            val okButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            okButton.setText(context.getString(R.string.ok))
            buttons.add(okButton.build())

            WmcDialogHelper.showDialog(conversationView, WMCDialog("com.lanretix.android.cmail.BASE_BATTERY_OPTIMIZATION_LAST_REMINDER",
                    true, false, true,
                    context.getString(R.string.battery_optimisation_last_reminder_title),
                    context.getString(R.string.battery_optimisation_last_reminder_message),
                    false, buttons, listItems, TypedBundle(Bundle()), TypedBundle(Bundle()), null, null))

            return true
        }

        /**
         * Checks if the conditions to show the battery optimization whitelist dialog are passed.
         * Note: There are other specific conditions controlled by [shouldShowReminder] and [isBelowMaxDismisses]
         *
         * General conditions:
         * 1. Remote config must be available and enabled on this device.
         * 2. Push notification support must be disabled or if enabled, the device support info must indicate that
         * push is needed to assure chat notifications.
         * 3. The app must not be already ignoring battery optimizations.
         */
        @JvmStatic
        fun hasGeneralConditions(): Boolean {
            if (!RemoteConfig.instance.isAvailable || !RemoteConfig.instance.isProvisioned) {
                UiLog.debug(TAG, "hasGeneralConditions", "Remote config is not available yet")
                return false
            }

            // With push enabled the reminder is needed only when the device support info asks for
            // push whitelisting.
            if (AppUtils.isPushNotificationEnabled() &&
                    !(DeviceSupportManager.getInstance() as DeviceSupportInfoManager).deviceInfo.hasAggressiveBatteryOptimizations) {
                UiLog.debug(TAG, "hasGeneralConditions", "Push notifications enabled - no need to whitelist")
                return false
            }

            if (DeviceUtils.isIgnoringBatteryOptimizations()) {
                UiLog.debug(TAG, "hasGeneralConditions", "The app is already whitelisted")
                return false
            }

            return true
        }

        @JvmStatic
        fun incrementDismissCount(): Boolean {
            val maxDismisses = RemoteConfig.instance.getInt(WHITELIST_CHECK_MAXIMUM_DISMISS_COUNT, 0)
            // With no limit configured this returns true, so every dismissal counts as reaching
            // the limit and the count is never stored.
            if (maxDismisses == 0) {
                UiLog.debug(TAG, "incrementDismissCount", "Continuing. maxDismisses=$maxDismisses")
                // If 0 this is going to be shown continuously
                return true
            }

            val dismisses = PreferencesManager.getDefault().getInt(REMINDER_DISMISSED_COUNT_KEY, 0)
            // True only on the step from max to max + 1; with max 2, dismissals bring the count to
            // 1, 2, 3 and only the third returns true.
            val reachedMaxDismisses = maxDismisses > 0 && dismisses <= maxDismisses && (dismisses + 1) > maxDismisses
            // The count keeps growing past the limit, so isBelowMaxDismisses stays false from then
            // on.
            PreferencesManager.getDefault().putInt(REMINDER_DISMISSED_COUNT_KEY, dismisses + 1)
            UiLog.debug(TAG, "incrementDismissCount", "Updated dismiss count. currentDismisses=${dismisses + 1} reachedMaxDismisses=$reachedMaxDismisses")

            return reachedMaxDismisses
        }

        @JvmStatic
        fun updateDismissedTime() {
            val intervalDays = RemoteConfig.instance.getInt(WHITELIST_CHECK_MINIMUM_INTERVAL, -1)
            // Without a positive interval the time is not stored, which keeps shouldShowReminder
            // showing the reminder.
            if (intervalDays <= 0) {
                return
            }

            val dismissedTime = System.currentTimeMillis()
            PreferencesManager.getDefault().putLong(REMINDER_DISMISSED_TIME_KEY, dismissedTime)
            UiLog.debug(TAG, "updateDismissedTime", "Updated dismiss time. dismissedTime=$dismissedTime")
        }

        @UiThread
        @JvmStatic
        fun showBatteryOptimizationDialog(conversationView: ConversationView) {
            val context = COMLibApp.getContext()
            val builder = DialogBuilder("com.lanretix.android.cmail.BASE_BATTERY_OPTIMIZATION")
            builder.setTitle(context.getString(R.string.battery_optimisation_dialog_title, context.getString(R.string.app_name)))
            builder.setSubtitle(context.getString(R.string.battery_optimisation_dialog_message, context.getString(R.string.app_name)))
            // Not cancelable, so the user has to pick one of the two actions.
            builder.isCancelable = false
            builder.isVisible = true
            val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negativeButton.text = R.string.not_now.toString()
            builder.addItem(negativeButton)
            val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            positiveButton.setText(context.getString(R.string.battery_optimisation_dialog_title, context.getString(R.string.app_name)))
            builder.addItem(positiveButton)
            builder.show(conversationView)
        }

        @JvmStatic
        fun updateIsEnabledValue() {
            // Enabled when the interval is zero or more; only the missing default of -1 disables
            // it, unlike shouldShowReminder where zero means no interval.
            val newValue = RemoteConfig.instance.getInt(WHITELIST_CHECK_MINIMUM_INTERVAL, -1) >= 0
            val changed = enabled != newValue
            if (changed) {
                UiLog.debug(TAG, "updateIsEnabledValue", "Previous value=${enabled}, newValue=$newValue")
                enabled = newValue
            }
        }
    }

    override fun onConfigurationUpdated(config: Configuration, isLocal: Boolean) {
        val previousValue = enabled
        UiLog.debug(TAG, "onConfigurationUpdated", "isLocal=$isLocal, isEnabled=$previousValue")
        updateIsEnabledValue()
        // Subscribe or unsubscribe only on an actual change, so the listener is never added twice
        // or removed when absent.
        if (enabled == previousValue) {
            // value is the same - no action needs to be taken
            return
        }

        if (enabled) {
            // Subscribe charger events so this class can handle it in order to show a battery optimization whitelist reminder
            DeviceUtils.subscribeChargerEvents(this)
        } else {
            // Unsubscribe charger events when they are no longer needed
            val listeners = DeviceUtils.chargerListeners
            // Removes this listener directly from the shared list; the power receiver is
            // unregistered only when no other listener remains.
            if (listeners.remove(this) && DeviceUtils.sPowerConnectionReceiver != null) {
                val shouldUnregisterReceiver = listeners.isEmpty()
                UiLog.debug("DeviceUtils", "unsubscribeChargerEvents",
                        "listener=$this, shouldUnregisterReceiver=$shouldUnregisterReceiver")
                if (shouldUnregisterReceiver) {
                    COMLibApp.getContext().unregisterReceiver(DeviceUtils.sPowerConnectionReceiver)
                    DeviceUtils.sPowerConnectionReceiver = null
                }
            } else {
                UiLog.reportAssertException(RuntimeException("Invalid unsubscription! Listener=$this, sPowerConnectionReceiver=${DeviceUtils.sPowerConnectionReceiver}"))
            }
        }
    }

    override fun onChargerStateChanged(chargerStatus: Int) {
        UiLog.debug(TAG, "onChargerStateChanged", "chargerStatus=$chargerStatus")

        // AC, USB or wireless charger
        val hasChargerConnected = (chargerStatus and 7) != 0
        if (!hasChargerConnected) {
            // do nothing when charger disconnected
            return
        }

        // Cheapest global checks run first, then the persisted dismiss limit and interval.
        if (!hasGeneralConditions()) {
            return
        }

        val belowMaxDismisses = isBelowMaxDismisses()
        if (!belowMaxDismisses) {
            // reminder max number of dismisses reached
            return
        }

        val notificationReminderShouldBeShown = shouldShowReminder()
        if (!notificationReminderShouldBeShown) {
            // do nothing until the desired days pass
            return
        }

        // conditions of show battery optimization whitelist reminder notification or dialog are passed
        val applicationInForeground = AppUtils.isApplicationInForeground()
        val currentActivity = BaseActivity.currentActivity
        val validActivity = FragmentUtils.isActivityAlive(currentActivity)
        UiLog.debug(TAG, "onChargerStateChanged", "Alerting the user. activity=$currentActivity")

        // In the foreground a dialog replaces any earlier notification with the same id; otherwise
        // a notification is posted under that id.
        if (applicationInForeground && validActivity) {
            // dismiss the battery reminder notification that could have been shown previously
            AppNotificationManager.getController().dismissNotification(0, -950961760)

            // show battery optimization whitelist reminder dialog
            showBatteryOptimizationDialog(currentActivity!!)
        } else {
            val context = COMLibApp.getContext()
            val notification = BaseNotification(0, -950961760,
                    NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "GENERAL_NOTIFICATION_CHANNEL"))
            notification.setTitle(context.getString(R.string.battery_optimisation_notification_title, context.getString(R.string.app_name)))
            notification.setText(context.getString(R.string.battery_optimisation_notification_message, context.getString(R.string.app_name)))
            notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
            TypingNotificationHelper.getSharedInstance()
            val intent = Intent(COMLibApp.getContext(), TabNavActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.action = "com.lanretix.android.cmail.intent.action.ACTION_OPEN_BATTERY_OPTIMIZATIONS_DIALOG"
            IntentCreator.stampIntent(intent)
            notification.contentIntent = intent
            notification.setAutoCancel(true)
            val dismissIntent = Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java)
            dismissIntent.action = "notification_battery_optimizations_dismiss"
            val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
            val dismissPendingIntent = PendingIntent.getBroadcast(COMLibApp.getContext(),
                    System.currentTimeMillis().toInt(), dismissIntent, flags)
            notification.addAction(COMLibApp.getContext().getString(R.string.not_now), dismissPendingIntent, 0)
            // Both the action and swiping the notification away send the same dismiss broadcast.
            notification.deleteIntent = dismissPendingIntent
            AppNotificationManager.getController().createNotification(notification)
        }
    }
}
