/*
 * Turns provisioning state changes into prompts for the user. The states that wait for a phone
 * number, an ACS login, an OTP or acceptance of the terms each post a notification under one
 * shared id, and the other handled states dismiss it. A main-looper Handler holds the OTP timeout,
 * which is armed only on entering state 4 and cancelled by any other state. notificationShown and
 * timeoutScheduled record what is outstanding, so dismissal and cancellation happen only when
 * needed. The companion builds the OTP SMS failure text and reports a wrong OTP as either a
 * notification or a dialog, depending on whether the app is in the foreground.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity
import com.lanretix.android.cmail.provisioning.ui.ProvisioningLoginACSActivity
import com.lanretix.android.cmail.provisioning.ui.ProvisioningLoginACSTabletActivity
import com.lanretix.android.cmail.provisioning.ui.ProvisioningTabletActivity
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsActivity
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsTabletActivity
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp

class ProvisioningUserInputNotifier : ProvisioningListener {

    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread whichever thread
     * delivers the state changes.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    val timeoutRunnable = DeferredTaskRunnable(this, 5)
    /**
     * Set whenever a provisioning notification is posted and cleared on dismissal, so states that
     * dismiss do nothing if none is showing.
     */
    @JvmField
    var notificationShown: Boolean = false
    /**
     * True while the OTP timeout is posted on handler; it is kept in step with every postDelayed
     * and removeCallbacks call.
     */
    @JvmField
    var timeoutScheduled: Boolean = false

    override fun onProvisioningStateChanged(@EmptyAnnotation provisioningState: Int) {

        val runnable = timeoutRunnable
        val handler = this.handler

        // Leaving the OTP state cancels its pending timeout; state 4 itself is skipped here and
        // handled in its own branch.
        if(provisioningState != 4 &&
            timeoutScheduled
        ) {
            timeoutScheduled = false
            handler.removeCallbacks(runnable)
        }

        // The dismissing states are -4 to 1 and 7 to 26. State 5, and any value outside these,
        // falls to the else branch and is reported as an assertion without changing the
        // notification.
        when (provisioningState) {

            -4, -3, -2, -1, 0, 1, in 7..26
            -> {
                if(notificationShown) {
                    AppNotificationManager.getController().dismissNotification(0, 1166716791)
                    notificationShown = false
                }
            }

            2 -> {
                // Show notification to input MSISDN
                val intent = IntentCreator.createProvisioningMsisdnIntent(COMLibApp.getContext())
                val contentText = COMLibApp.getContext().getString(
                        R.string.provisioning_joyn_phone_text)
                notificationShown = true
                MsisdnPolicy.showProvisioningNotification(1166716791, intent, contentText)
            }

            3 -> {
                // Show notification to open the ACS login
                val context = COMLibApp.getContext()
                // Picks the tablet or phone login activity; FLAG_ACTIVITY_SINGLE_TOP reuses that
                // activity if it is already on top instead of stacking a new one.
                val intent = Intent(context,
                    if(DeviceUtils.isTablet()) ProvisioningLoginACSTabletActivity::class.java
                    else ProvisioningLoginACSActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                val contentText = COMLibApp.getContext().getString(
                        R.string.provisioning_joyn_phone_text)
                notificationShown = true
                MsisdnPolicy.showProvisioningNotification(1166716791, intent, contentText)
            }

            4 -> {
                // Show notification to input OTP
                val intent = IntentCreator.createProvisioningOtpIntent(COMLibApp.getContext())
                val contentText = COMLibApp.getContext().getString(
                        R.string.provisioning_joyn_password_text)
                notificationShown = true
                MsisdnPolicy.showProvisioningNotification(1166716791, intent, contentText)
                // Schedule the OTP input timeout
                if(timeoutScheduled) {
                    timeoutScheduled = false
                    handler.removeCallbacks(runnable)
                }
                timeoutScheduled = true
                // 300000 ms is five minutes.
                handler.postDelayed(runnable, 300000L)
            }

            6 -> {
                // Show notification to accept the terms and conditions
                val context = COMLibApp.getContext()
                val intent = Intent(context,
                    if(DeviceUtils.isTablet()) TermsAndConditionsTabletActivity::class.java
                    else TermsAndConditionsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                val contentText = COMLibApp.getContext().getString(
                        R.string.provisioning_notification_terms_conditions_text)
                notificationShown = true
                MsisdnPolicy.showProvisioningNotification(1166716791, intent, contentText)
            }

            else -> {
                UiLog.reportAssertException(
                    IllegalArgumentException(
                        StringFormatter.format(provisioningState, "Unsupported ProvisioningState value: ")
                    )
                )
            }
        }

    }

    companion object {

        /**
         * Uses the number the user entered. If that hint is null or empty, it falls back to the
         * MSISDN of the active SIM slot, and whichever value results is formatted into the failure
         * message.
         */
        @JvmStatic
        fun getOtpSmsFailedMessage(): String {
            var str = UserInputImpl.pendingMsisdnHint
            if(TextUtils.isEmpty(str)) {
                val simSlotInfo = SimCardUtils.getActiveSimSlotInfo()
                str = SimCardUtils.getMsisdn(simSlotInfo)
                UiLog.debug("UserInputNotificationController", "getOtpSmsTimeoutMessage",
                    "No msisdn in input, using active sim slot info:$simSlotInfo")
            }
            return COMLibApp.getContext().getString(R.string.dialog_provisioning_otp_sms_failed,
                    str)
        }

        @JvmStatic
        fun showWrongOtpError(context: Context, bannerView: ConversationView?) {
            // In the background a notification is posted that opens the provisioning screen;
            // otherwise a dialog is shown on the banner view.
            if(!AppStateManager.getInstance().isForeground) {
                val cls = if(DeviceUtils.isTablet()) ProvisioningTabletActivity::class.java
                else ProvisioningActivity::class.java
                val createIntentForNotification = Intent(context, cls)
                createIntentForNotification.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                // Time-based action to keep the intent distinct
                createIntentForNotification.action = "" + (System.currentTimeMillis() + 1000L)
                // Tags the intent with the wrong-OTP user input value under the provisioning extra
                // key.
                createIntentForNotification.putExtra("com.lanretix.android.cmail.intent.extra.PROVISIONING",
                    "com.lanretix.android.cmail.intent.extra.USER_INPUT.WRONG.OTP")
                // The notification uses the general notification channel, the theme's notification
                // icon attribute and the sound type from NotificationUtils, and it is not marked
                // ongoing.
                val baseNotification = BaseNotification(
                    0, 342653380,
                    NotificationChannelUtils.getChannelIdForType(context,
                        "GENERAL_NOTIFICATION_CHANNEL"))
                baseNotification.setSmallIconID(
                    AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
                baseNotification.setTicker(
                    context.getString(R.string.dialog_provisioning_wrong_otp_title))
                baseNotification.setTitle(
                    context.getString(R.string.dialog_provisioning_wrong_otp_title))
                baseNotification.setText(
                    context.getString(R.string.dialog_provisioning_wrong_otp_message))
                baseNotification.contentIntent = createIntentForNotification
                baseNotification.sound = NotificationUtils.getNotificationSoundType()
                baseNotification.setOngoing(false)
                AppNotificationManager.getController().createNotification(baseNotification)
                // Returning here keeps the background path from also showing the dialog.
                return
            }
            val typedBundle = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            // In the foreground, a dialog keyed by the wrong-OTP id is shown on the given banner
            // view, with the single positive action added below.
            val wmcDialog = WMCDialog("com.lanretix.android.cmail.USER_INPUT_OTP_WRONG",
                true, true, false,
                R.string.dialog_provisioning_wrong_otp_title.toString(),
                R.string.dialog_provisioning_wrong_otp_message.toString(),
                false, actions, ArrayList(), typedBundle, TypedBundle(Bundle()), null, null)
            val builder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            builder.text = R.string.dialog_provisioning_wrong_otp_positive_button.toString()
            wmcDialog.addAction(builder)
            WmcDialogHelper.showDialog(bannerView, wmcDialog)
        }
    }
}
