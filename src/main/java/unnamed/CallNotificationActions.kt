package unnamed

import android.app.PendingIntent
import android.content.Intent
import androidx.annotation.StringRes
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.NotificationBroadcastReceiver
import com.dortatra.wcl.COMLibApp
import unnamed.BaseCallNotification.CallNotificationState

/**
 * Buttons of a call notification, one set per call state. Each button is a broadcast to
 * NotificationBroadcastReceiver, carrying the extras its "notification_voip_*" branch reads; the
 * call state goes as its ordinal, so the receiver can refresh the notification it came from.
 */
object CallNotificationActions {

    @JvmStatic
    fun addActions(notification: BaseCallNotification, callState: CallNotificationState) {
        val conference = notification.peer.group
        // A notification built without a callId (a restored missed call) names its call by number.
        val callId: String = notification.callId ?: notification.number
        when (callState) {
            // A ringing call can be declined or answered; a ringing video call may also be
            // answered with voice only.
            CallNotificationState.INCOMING_CALL_OR_CONFERENCE, CallNotificationState.INGOING_CALL_OR_CONFERENCE -> {
                val rejectIntent = if (conference) {
                    createIntent(callId, "notification_voip_reject_conference", callState)
                        .putExtra("notification_voip_conference_id", callId)
                        .putExtra("notification_voip_conference_peer", notification.peer)
                } else {
                    createIntent(callId, "notification_voip_reject_call", callState)
                        .putExtra("notification_voip_call_id", callId)
                        .putExtra("notification_voip_call_peer", notification.peer)
                }
                addAction(notification, R.string.dialog_decline, rejectIntent, R.attr.endCallNotificationIcon)

                if (notification.isVideo) {
                    val answerAsVoiceIntent = createIntent(callId, "notification_voip_answer_call_as_voice", callState)
                        .putExtra("notification_voip_call_id", callId)
                    addAction(notification, R.string.call_voice, answerAsVoiceIntent, R.attr.notificationAcceptIcon)
                }

                val answerIntent = createIntent(callId, "notification_voip_answer_call", callState)
                    .putExtra("notification_voip_call_id", callId)
                addAction(notification, R.string.dialog_accept, answerIntent, R.attr.notificationAcceptIcon)
            }

            // A connected or held call can only be ended from the notification.
            CallNotificationState.ONGOING_CALL_OR_CONFERENCE, CallNotificationState.HOLD_CALL_OR_CONFERENCE -> {
                val endIntent = if (conference) {
                    createIntent(callId, "notification_voip_end_conference", callState)
                        .putExtra("notification_voip_conference_peer", notification.peer)
                } else {
                    createIntent(callId, "notification_voip_end_call", callState)
                        .putExtra("notification_voip_call_peer", notification.peer)
                }
                addAction(notification, R.string.notification_end_call_action, endIntent, R.attr.endCallNotificationIcon)
            }

            // A missed call is called back with voice, and with video when it was a video call.
            CallNotificationState.MISSED_CALL_OR_CONFERENCE -> {
                val voiceIntent = createIntent(callId, "notification_voip_make_voice_call", callState)
                    .putExtra("notification_voip_call_id", callId)
                    .putExtra("notification_voip_call_peer", notification.peer)
                addAction(notification, R.string.call_voice, voiceIntent, R.attr.notificationAcceptIcon)

                if (notification.isVideo) {
                    val videoIntent = createIntent(callId, "notification_voip_make_video_call", callState)
                        .putExtra("notification_voip_call_id", callId)
                        .putExtra("notification_voip_call_peer", notification.peer)
                    addAction(notification, R.string.ip_video_call, videoIntent, R.attr.notificationAcceptIcon)
                }
            }

            // Ended, secondary-device and unknown states have nothing left to act on.
            else -> {
                UiLog.debug("CallNotificationActions", "addActions", "No actions for callState=$callState")
            }
        }
    }

    /**
     * The call id is the intent type, so the pending intents of two calls are never merged by
     * FLAG_UPDATE_CURRENT.
     */
    @JvmStatic
    fun createIntent(callId: String, action: String, callState: CallNotificationState): Intent {
        return Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java)
            .setAction(action)
            .setType(callId)
            .putExtra("notification_call_state", callState.ordinal)
    }

    @JvmStatic
    fun addAction(notification: BaseCallNotification, @StringRes titleRes: Int, intent: Intent, iconAttr: Int) {
        val flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
        val pendingIntent = PendingIntent.getBroadcast(
            COMLibApp.getContext(), System.currentTimeMillis().toInt(), intent, flags
        )
        val iconId = AttributeManager.INSTANCE.getResourceId(iconAttr)
        notification.addAction(COMLibApp.getContext().getString(titleRes), pendingIntent, iconId)
    }
}
