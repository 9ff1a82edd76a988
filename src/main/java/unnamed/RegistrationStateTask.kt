/*
 * Handles one registration state change in two passes over the state. On registration, the first
 * pass schedules a repeating two-hour alarm on Android P and later, unless the notification was
 * already shown, battery optimization is already ignored or the alarm already exists. On idle with
 * an error while the app is in the foreground, it finishes the current activity. After logging the
 * event, the second pass shows a configuration-update notification and dialog when registering or
 * pending fails on credentials. Once registered, it dismisses both. Pending and registering need
 * no work in the first pass, and idle needs none in the second.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.lanretix.android.cmail.AppStandbyBucketsAlarmReceiver
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Session
import com.dortatra.wcl.sdk.platform.PlatformService

/**
 * Holds one registration event. reasonCause is used only in the log line.
 */
class RegistrationStateTask(
    val owner: ControlManagerImpl,
    val sessionState: Session.SessionState,
    val errorCode: Session.SessionRegistrationError,
    val reasonCause: Int
) : Runnable {

    override fun run() {
        // Any state that isn't listed reports an assert exception here, and the second pass logs
        // it as invalid again.
        when (sessionState) {
            Session.SessionState.REG_STATE_REGISTERED -> {
                if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.P)) {
                    val context = COMLibApp.getContext()
                    // Scheduling stops at the first check that holds: the shown flag is recorded,
                    // battery optimization is already ignored, or the alarm exists.
                    if (PreferencesManager.getInstance(true).getBoolean("battery_standby_buckets_notification_shown", false)) {
                        UiLog.debug("DeviceUtils", "checkStandbyBucketsAlarm", "Notification already shown")
                    } else if (DeviceUtils.isIgnoringBatteryOptimizations()) {
                        UiLog.debug("DeviceUtils", "checkStandbyBucketsAlarm", "isIgnoringBatteryOptimization is true")
                    } else {
                        val intent = Intent(context, AppStandbyBucketsAlarmReceiver::class.java)
                        // With FLAG_NO_CREATE, getBroadcast returns null when no matching
                        // PendingIntent exists. A non-null result therefore means an alarm with
                        // request code 0 and this intent was already set.
                        if (PendingIntent.getBroadcast(
                                COMLibApp.getContext(), 0, intent,
                                FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_NO_CREATE, false)
                            ) != null
                        ) {
                            UiLog.debug(
                                "DeviceUtils", "startStandbyBucketAlarm",
                                "Discarding request. Alarm was already created."
                            )
                        } else {
                            UiLog.debug(
                                "DeviceUtils", "startStandbyBucketAlarm",
                                "Create alarm to check if the app is in whitelist! trigger after: 7200000ms."
                            )
                            val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
                            // FLAG_UPDATE_CURRENT creates the PendingIntent or updates the
                            // existing one. 7200000 ms is two hours, used both as the first delay
                            // and as the repeat interval. RTC doesn't wake the device, and inexact
                            // repeating lets the system shift each firing.
                            val broadcast = PendingIntent.getBroadcast(COMLibApp.getContext(), 0, intent, flags)
                            // repeat the standby bucket check every two hours
                            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                                .setInexactRepeating(
                                    AlarmManager.RTC,
                                    System.currentTimeMillis() + 7200000L,
                                    7200000L,
                                    broadcast
                                )
                        }
                    }
                }
            }
            Session.SessionState.REG_STATE_IDLE -> {
                // a registration error while the app is in foreground closes the current activity
                if (errorCode !== Session.SessionRegistrationError.REG_ERROR_NONE
                    && PlatformService.getInstance().isAppForeground
                ) {
                    // If there is no current activity, nothing is finished even though the error
                    // condition held.
                    val activity = BaseActivity.currentActivity
                    if (activity != null) {
                        // Sends a message to CrashReporter each time this path runs, before the
                        // activity is finished.
                        CrashReporter.report("RCS team: We're trying find why this code is here. share what was happening")
                        UiLog.debug(activity.logTag, "terminateActivity", "")
                        activity.finish()
                    }
                }
            }
            // These transitional states have no first-pass work; the credentials check below
            // handles them.
            Session.SessionState.REG_STATE_PENDING, Session.SessionState.REG_STATE_REGISTERING -> {
            }
            else -> {
                UiLog.reportAssertException(RuntimeException("Invalid state - " + sessionState))
            }
        }

        // Logged for every state, once the first pass is done.
        UiLog.debug(
            "UserInput", "onEventRegistration", "sessionState=" + sessionState
                + "; errorCode=" + errorCode + "; reasonCause=" + reasonCause
        )

        when (sessionState) {
            Session.SessionState.REG_STATE_REGISTERING, Session.SessionState.REG_STATE_PENDING -> {
                // Only a credentials error leads to the update prompt; other errors while
                // registering or pending are ignored.
                if (errorCode === Session.SessionRegistrationError.REG_ERROR_CREDENTIALS) {
                    // show configuration update dialog
                    synchronized(UserInputImpl::class.java) {
                        // The notification is posted only when the app is in the background. The
                        // dialog below is requested in either case.
                        if (!PlatformService.getInstance().isAppForeground) {
                            TypingNotificationHelper.getSharedInstance()
                            val context = COMLibApp.getContext()
                            val intent = IntentCreator.createSplashIntent(context)
                            // The pair 12, 12 is the same one passed to dismissNotification in the
                            // registered branch, so the two must stay in step.
                            val notification = BaseNotification(
                                12, 12,
                                NotificationChannelUtils.getChannelIdForType(
                                    COMLibApp.getContext(),
                                    "GENERAL_NOTIFICATION_CHANNEL"
                                )
                            )
                            notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
                            notification.setTicker(
                                COMLibApp.getContext().getString(R.string.dialog_configuration_update_required)
                            )
                            notification.setTitle(COMLibApp.getContext().getString(R.string.dialog_provisioning))
                            notification.setText(
                                COMLibApp.getContext().getString(R.string.dialog_configuration_update_required)
                            )
                            // Tapping the notification opens the splash intent.
                            notification.contentIntent = intent
                            notification.sound = BaseNotification.NotificationSound.PLAY_SOUND_AND_VIBRATE
                            AppNotificationManager.getController().createNotification(notification)
                        }
                        UiLog.debug(
                            "UserInput", "showConfigurationUpdateRequiredDialog",
                            "show configuration update required dialog"
                        )
                        // Both flags are set before the dialog is requested, even when there is no
                        // current activity to show it on.
                        UserInputImpl.isConfigUpdateRequired = true
                        UserInputImpl.isConfigUpdateDialogShown = true
                        val extras = TypedBundle(Bundle())
                        val extras2 = TypedBundle(Bundle())
                        val buttons = ArrayList<WmcDialogAction>()
                        val items = ArrayList<ChatOption>()
                        val title = R.string.dialog_provisioning.toString()
                        val message = R.string.dialog_configuration_update_required.toString()
                        // The dialog gets one positive button and an empty list of chat options.
                        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                        positiveButton.text = R.string.dialog_ok.toString()
                        buttons.add(positiveButton.build())
                        WmcDialogHelper.showDialog(
                            BaseActivity.currentActivity,
                            WMCDialog(
                                "com.lanretix.android.cmail.USER_INPUT_CONFIG_UPDATE_REQUIRED", true, false, true,
                                title, message, false, buttons, items, extras, extras2, null, null
                            )
                        )
                    }
                }
            }
            // Uses the same dialog id and the same 12, 12 notification pair as the credentials
            // branch. It runs on every registered event, even when nothing was shown.
            Session.SessionState.REG_STATE_REGISTERED -> {
                // close configuration update dialog
                WmcDialogHelper.dismissDialog(
                    BaseActivity.currentActivity,
                    "com.lanretix.android.cmail.USER_INPUT_CONFIG_UPDATE_REQUIRED"
                )
                AppNotificationManager.getController().dismissNotification(12, 12)
            }
            // Idle was already handled in the first pass.
            Session.SessionState.REG_STATE_IDLE -> {
            }
            else -> {
                // Reached for the same unexpected states that the first pass already reported.
                UiLog.warn("UserInput", "onEventRegistration", "invalid session state")
            }
        }
    }
}
