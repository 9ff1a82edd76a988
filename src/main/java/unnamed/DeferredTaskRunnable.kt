/*
 * Bundles several unrelated deferred actions into one Runnable. run() switches on id and casts
 * target to the type that id expects, so each id must be paired with a matching target or the cast
 * throws ClassCastException. Ids 0 to 5 each select one action, such as finishing an activity or
 * reacting to an OTP SMS timeout, and any other id falls through to the Wi-Fi connectivity check.
 * The OTP branch chooses between a notification and a dialog from the app state, and the Wi-Fi
 * branch reads the manager's fields to decide whether to start a new URL check.
 */
package unnamed

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import androidx.lifecycle.LiveDataPublisher
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.Session
import java.util.ArrayList
import java.util.Collections

/**
 * Holds the object to act on and the selector for the action; neither is checked until run() casts
 * target.
 */
class DeferredTaskRunnable(@JvmField val target: Any, @JvmField val id: Int) : Runnable {

    override fun run() {
        when (this.id) {
            // PendingTask
            0 -> {
                val task = this.target as PendingTask
                task.run()
            }
            // LiveDataPublisherSubscription
            1 -> {
                LiveDataPublisher.LiveDataSubscription.a(this.target as LiveDataPublisher.LiveDataSubscription)
            }
            // NabContactManager
            2 -> {
                val manager = this.target as NabContactManager
                manager.startReplacingRemoteContacts()
            }
            // WindowOverlayView
            3 -> {
                val view = this.target as WindowOverlayView
                val width = view.view.width
                val height = view.view.height
                    // Marks the view's whole current area as excluded from system gestures; for
                    // example, a 1080x200 view gets the single Rect(0, 0, 1080, 200). If the view
                    // has not been laid out yet, width and height are 0 and the rect is empty.
                    val rect = Rect(0, 0, width, height)
                    view.view.systemGestureExclusionRects = Collections.singletonList(rect)
            }
            // ServiceCallbacks
            4 -> {
                val callbacks = this.target as ServiceCallbacks
                callbacks.activity.finish()
            }
            // ProvisioningUserInputNotifier
            5 -> {
                val notifier = this.target as ProvisioningUserInputNotifier
                // Cleared before anything else, to record that the scheduled timeout has now
                // fired.
                notifier.timeoutScheduled = false
                val activity = BaseActivity.currentActivity
                // When the app is in the background or there is no current activity, there is
                // nowhere to show a dialog, so the user gets a notification instead; otherwise the
                // else branch shows a dialog on the current activity.
                if ((AppStateManager.getInstance() as AppStateHandler).isOnBackground || activity == null) {
                    TypingNotificationHelper.getSharedInstance()
                    val context = COMLibApp.getContext()
                    // NEW_TASK is required to start an activity from the application context
                    // rather than from an activity.
                    val intent = IntentCreator.createProvisioningMsisdnIntent(context)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("notification_dismiss_otp_notification", true)
                    val builder = BaseNotification(26, 26,
                            NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "GENERAL_NOTIFICATION_CHANNEL"))
                    builder.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
                    builder.setTicker(ProvisioningUserInputNotifier.getOtpSmsFailedMessage())
                    builder.setTitle(COMLibApp.getContext().getString(R.string.notification_provisioning_otp_sms_title))
                    builder.setText(ProvisioningUserInputNotifier.getOtpSmsFailedMessage())
                    builder.contentIntent = intent
                    builder.setAutoCancel(true)
                    // The retry action reuses the content intent. Its request code is the current
                    // time truncated to Int, so each PendingIntent is distinct and
                    // FLAG_UPDATE_CURRENT does not merge it with older ones.
                    val retry = PendingIntent.getActivity(COMLibApp.getContext(), System.currentTimeMillis().toInt(),
                            intent, FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false))
                    builder.addAction(COMLibApp.getContext().getString(R.string.dialog_retry), retry, 0)
                    AppNotificationManager.getController().createNotification(builder)
                    UserInputImpl.acceptPendingTerms()
                    // After the timeout notification is posted, the notification with these ids
                    // and any open wrong-OTP dialog are removed, so only the timeout message stays
                    // visible.
                    AppNotificationManager.getController().dismissNotification(0, 342653380)
                    val currentActivity = BaseActivity.currentActivity
                    if (!WmcDialogHelper.isDialogDismissed("com.lanretix.android.cmail.USER_INPUT_OTP_WRONG")) {
                        WmcDialogHelper.dismissDialog(currentActivity, "com.lanretix.android.cmail.USER_INPUT_OTP_WRONG")
                    }
                } else {
                    val buttons = ArrayList<WmcDialogAction>()
                    val listItems = ArrayList<ChatOption>()
                    val title = R.string.notification_provisioning_otp_sms_title.toString()
                    val message = ProvisioningUserInputNotifier.getOtpSmsFailedMessage()
                    val retryButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                    retryButton.text = R.string.dialog_retry.toString()
                    buttons.add(retryButton.build())
                    val dialogConfig = WMCDialog("com.lanretix.android.cmail.USER_INPUT_OTP_TIMEOUT_REACHED", true, false, false,
                            title, message, false, buttons, listItems, TypedBundle(Bundle()), TypedBundle(Bundle()), null, null)
                    WmcDialogHelper.showDialog(BaseActivity.currentActivity, dialogConfig)
                }
            }
            // WifiConnectivityManager
            else -> {
                // Every id other than 0 to 5 lands here, so target must be a
                // WifiConnectivityManagerImpl.
                val manager = this.target as WifiConnectivityManagerImpl
                val isConnected = DeviceUtils.isWifiConnected()
                UiLog.debug("WifiConnectivityManager", "checkWifiConnectivity.runnable", "Is connected to wifi=$isConnected")
                // State 0 without Wi-Fi, state 1 when the session is already registered; a
                // connectivity check is considered only when neither applies.
                if (!isConnected) {
                    manager.setState(0)
                } else if (manager.mSessionState == Session.SessionState.REG_STATE_REGISTERED) {
                    manager.setState(1)
                } else if (manager.mConnected) {
                    // mConnected works as a busy flag here: while it is set, a check is treated as
                    // already running and no second task starts.
                    UiLog.debug("WifiConnectivityManager", "checkWifiConnectivity.runnable", "Is checkConnectivity already running")
                } else {
                    // Set before the task starts, so a later run of this branch only logs while
                    // the flag is still set.
                    manager.mConnected = true
                    val defaults = RemoteConfig.instance
                    val resolveState = intArrayOf(0)
                    val configuration = defaults.configuration
                    // A missing config path throws ConfigNotFound and a missing configuration
                    // yields null; both cases end up as an empty list.
                    val configuredUrls: List<String> = (try {
                        configuration?.getStringList("/application/serviceproviderext/captiveportal/urllist/url")
                    } catch (notFound: Configuration.ConfigNotFound) {
                        null
                    }) ?: ArrayList(0)
                    var urls: List<String> = if (configuredUrls.isEmpty()) {
                        Collections.emptyList()
                    } else {
                        val resolvedUrls = ArrayList<String>(configuredUrls.size)
                        for (url in configuredUrls) {
                            // Placeholders in each configured URL are resolved through
                            // RemoteConfig, and all calls share one resolveState array.
                            resolvedUrls.add(RemoteConfig.instance.resolvePlaceholders(url, resolveState))
                        }
                        resolvedUrls
                    }
                    // With no configured URLs the check falls back to a single default URL, so the
                    // task always gets at least one.
                    if (urls.isEmpty()) {
                        urls = Collections.singletonList("https://www.google.com/")
                    }
                    UiLog.debug("WifiConnectivityManager", "checkUrlConnectivity", "urls size=${urls.size}")
                    // The manager is set as the task's listener, so the result of checking the URL
                    // list goes back to it.
                    WifiConnectivityTask().apply {
                        this.listener = manager
                        this.urls = urls
                        execute()
                    }
                }
            }
        }
    }
}
