/*
 * Supplies the call screen and call notifications with what they show for an IP call: name,
 * number, photo, duration or hold text, state label and icon, colour, title and subtitle. Nearly
 * every method casts the generic Call2 to IpCall, so callers should pass only calls for which
 * canHandle returned true. Most values come from the underlying API call (peer URI, state,
 * incoming flag, user identity), combined with a contact looked up by the peer's original number.
 * The companion holds the elapsed-time calculation shared by the duration methods, and the
 * notification builder that launchIncomingCallActivity uses on both of its paths.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.calls.ui.CallsActivity
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Call
import com.dortatra.wcl.URI

class IpCallUiHandler : CallUiHandler {
    /**
     * Chooses this handler by runtime type alone; the casts in the other methods depend on this
     * check having passed.
     */
    override fun canHandle(call: Call2): Boolean {
        return call is IpCall
    }

    override fun getCallName(callInfo: Call2): CharSequence {
        val call = callInfo as IpCall
        val callUri: URI? = call.call.peer
        // The contact may be null when no entry matches, and it is handed to the display-name
        // formatter as it is, next to the peer URI.
        val contact = ContactUtils2.findContactByNumber(call.contact.original)
        UiLog.debug("IPCallUiHelperHandler", "getCallName", "callUri=$callUri contact=$contact")

        val params: ContactDisplayName.FormatParams = ContactDisplayName.FormatParams().also {
            it.peerUri = callUri
            it.contact = contact
            it.nameStyle = StringFormatter.TextStyle.fromMask(R.attr.callContactNameTextStyle)
        }
        val callName: CharSequence = ContactDisplayName().getDisplayName(params)
        UiLog.debug("IPCallUiHelperHandler", "getCallName", "callUri=$callUri contact=$contact call name=$callName")
        return callName
    }

    override fun getCallDuration(callInfo: Call2): Int {
        return getCallDurationSeconds(callInfo as IpCall)
    }

    override fun launchIncomingCallActivity(callInfo: Call2, ignoreHeadUp: Boolean, launchedExternally: Boolean) {
        val call = callInfo as IpCall
        UiLog.debug("IPCallUiHelperHandler", "launchIngoingCallUi", "call=$call, ignoreHeadUp=$ignoreHeadUp")
        // The heads-up notification is used only when all of these hold: the caller did not ask to
        // skip it, the call is incoming, CallsActivity is not already current, and either the
        // keyguard is unlocked or the SDK check against 28 fails. In every other case the calls
        // activity is started directly.
        if (!ignoreHeadUp && call.call.incoming &&
            !AppUtils.isCurrentActivity(CallsActivity::class.java) &&
            (!DeviceUtils.isKeyguardLocked() || !FragmentUtils.isAtLeastSdk(28))
        ) {
            UiLog.debug("IPCallUiHelperHandler", "launchIngoingCallUi", "show head up notification")
            showCallNotification(call, BaseCallNotification.CallNotificationState.INCOMING_CALL_OR_CONFERENCE)
        } else {
            UiLog.debug("IPCallUiHelperHandler", "launchIngoingCallScreen", "Opening ingoing call screen")
            if (!WmcApplication.debuggable) {
            }
            val context: Context = COMLibApp.getContext()
            TypingNotificationHelper.getSharedInstance()
            // The activity is started from the application context, with a launcher intent built
            // from launchedExternally.
            context.startActivity(
                IntentCreator.createCallsLauncherIntent(launchedExternally)
            )
            // This path also posts a notification, with the INGOING state, which gets no
            // full-screen intent in showCallNotification.
            showCallNotification(call, BaseCallNotification.CallNotificationState.INGOING_CALL_OR_CONFERENCE)
        }
    }

    override fun getCallNumber(callInfo: Call2): String {
        val call = callInfo as IpCall
        val callUri: URI = call.call.peer
        val contact = ContactUtils2.findContactByNumber(call.contact.original)
        if (!WmcApplication.debuggable) {
        }
        // The label is built from the possibly null contact together with the peer URI.
        val callNumber: String = ContactUtils2.getNumberLabel(COMLibApp.getContext(), contact, callUri)
        LogHelper.debug(
            callNumber,
            StringBuilder("callUri=").append(callUri).append(" contact=").append(contact).append(" call number="),
            "IPCallUiHelperHandler",
            "getCallNumber"
        )
        return callNumber
    }

    override fun onCallUpdated(callInfo: Call2, mute: Boolean) {
        val call = callInfo as IpCall
    }

    override fun loadCallPhoto(callInfo: Call2, imageView: ImageView, avatarSize: AvatarSize?) {
        val call = callInfo as IpCall
        UiLog.debug("IPCallUiHelperHandler", "setCallPhoto", "")
        val builder = AvatarRequest.AvatarRequestBuilder()
        builder.imageView = imageView
        builder.shape = ContactAvatarLoader.avatarStyleFor(call.call.peer, true)
        AttributeManager.INSTANCE.getResourceId(R.attr.calls_avatar_style)
        builder.defaultAvatarResId = AttributeManager.INSTANCE.getResourceId(R.attr.avatarDefaultPlaceholderCalls)
        val contact = ContactUtils2.findContactByNumber(call.contact.original)
        // A known contact is loaded by its id; otherwise the avatar request falls back to the raw
        // peer URI.
        if (contact != null) {
            builder.contactId = contact.id
        } else {
            builder.addPeer(call.call.peer)
        }
        builder.size = avatarSize
        AvatarLoader.load(AvatarRequest(builder))
    }

    override fun getCallParticipants(callInfo: Call2): List<*> {
        val call = callInfo as IpCall
        val participant = WmcCallParticipant(call.contact)
        UiLog.debug("IPCallUiHelperHandler", "getCallParticipants", "participant=$participant")
        // The result always has exactly one participant, built from the call's peer.
        return ListUtils2.listOf(participant)
    }

    override fun getCallColor(callInfo: Call2): Int {
        val call = callInfo as IpCall
        return BackupUtils.getAccountColor(call.call.userIdentity)
    }

    override fun getOnHoldStringRes(): Int {
        return R.string.call_on_hold
    }

    fun isCallOnHold(callInfo: Call2): Boolean {
        // Compares the raw status with 1; every other status counts as not on hold.
        return 1 == callInfo.getStatus()
    }

    override fun getCallDurationText(callInfo: Call2): String {
        val call = callInfo as IpCall
        // audioStatus is read once for the null check and again for the when below; null falls
        // back to the elapsed duration.
        val audioStatus: Call.MediaStatus? = call.audioStatus
        UiLog.debug("IPCallUiHelperHandler", "getCallAudioStateLabel", "audioStatus=" + call.audioStatus)
        return if (audioStatus == null) {
            DateFormatter.formatDuration(getCallDurationSeconds(call), false)
        } else when (call.audioStatus) {
            // NONE and local hold both show the on-hold text, and only remote hold has its own
            // string. Every other status shows elapsed time, for example 75 seconds since
            // answering, formatted by DateFormatter.
            Call.MediaStatus.MEDIASTATUS_NONE, Call.MediaStatus.MEDIASTATUS_LOCAL_HOLD -> {
                if (!WmcApplication.debuggable) {
                }
                COMLibApp.getContext().getString(R.string.call_on_hold)
            }
            Call.MediaStatus.MEDIASTATUS_REMOTE_HOLD -> {
                if (!WmcApplication.debuggable) {
                }
                COMLibApp.getContext().getString(R.string.call_remote_hold)
            }
            else -> {
                DateFormatter.formatDuration(getCallDurationSeconds(call), false)
            }
        }
    }

    override fun getCallCountryInfo(callInfo: Call2): String {
        val call = callInfo as IpCall
        val countryInfo = ContactUtils.getCountryName(call)
        LogHelper.debug(countryInfo, "country information=", "IPCallUiHelperHandler", "getCallCountryInformation")
        return countryInfo
    }

    fun isCallMuted(callInfo: Call2): Boolean {
        val call = callInfo as IpCall
        return false
    }

    override fun getCallStateLabel(callInfo: Call2): String {
        val call = callInfo as IpCall
        UiLog.debug("IPCallUiHelperHandler", "getCallStateLabel", "call=$call")
        val command: String
        // Incoming calls show the incoming text, video or voice, whatever their API state; only
        // outgoing calls go through the state switch.
        if (true == call.call.incoming) {
            if (!WmcApplication.debuggable) {
            }
            command = COMLibApp.getContext()
                .getString(if (call.isVideoCall()) R.string.call_incoming_call_video_string else R.string.call_incoming_call)
        } else {
            // A null API call gives STATE_UNKNOWN, which lands in the empty-label branch.
            val state: Call.State = call.call?.getState() ?: Call.State.STATE_UNKNOWN
            val apiCall: Call? = call.call
            command = when (state) {
                Call.State.STATE_CALLING -> {
                    if (!WmcApplication.debuggable) {
                    }
                    COMLibApp.getContext().getString(R.string.call_dialling)
                }
                Call.State.STATE_RINGING -> {
                    if (!WmcApplication.debuggable) {
                    }
                    COMLibApp.getContext().getString(
                        if (apiCall != null && (apiCall.getState() ?: Call.State.STATE_UNKNOWN) === Call.State.STATE_RINGING) {
                            UiLog.debug("WmcIPCall", "showRingingState", "state ringing reason: " + apiCall.stateRingingReason)
                            when (apiCall.stateRingingReason) {
                                Call.RingingStateReason.REASON_WAITING_RINGING,
                                Call.RingingStateReason.REASON_WAITING_MEDIA_DISABLED,
                                Call.RingingStateReason.REASON_WAITING_MEDIA -> R.string.call_ringing_with_waiting_reason
                                else -> R.string.call_calling
                            }
                        } else {
                            R.string.call_calling
                        }
                    )
                }
                Call.State.STATE_DISCONNECTED -> {
                    if (!WmcApplication.debuggable) {
                    }
                    COMLibApp.getContext().getString(
                        if (Call.DisconnectedStateReason.REASON_DECLINED == apiCall!!.getStateDisconnectedReason()) R.string.call_not_answering else R.string.call_not_established_simple
                    )
                }
                Call.State.STATE_CONNECTING -> {
                    if (!WmcApplication.debuggable) {
                    }
                    COMLibApp.getContext().getString(R.string.call_connecting)
                }
                Call.State.STATE_CONNECTED -> {
                    if (!WmcApplication.debuggable) {
                    }
                    COMLibApp.getContext().getString(R.string.call_established)
                }
                else -> ""
            }
        }
        return command
    }

    override fun isPreviewEnabled(): Boolean {
        return true
    }

    override fun getCallStateDrawable(callInfo: Call2): Int {
        val call = callInfo as IpCall
        val iconId: Int
        // Ended calls get the back icon; live calls get the incoming video or voice icon, chosen
        // by isVideoCall.
        if (call.isEnded()) {
            UiLog.debug("IPCallUiHelperHandler", "getCallStateDrawable", "is answered")
            iconId = AttributeManager.INSTANCE.getResourceId(R.attr.callsTopBackIcon)
        } else {
            val isVideoCall: Boolean = call.isVideoCall()
            LogHelper.debug(isVideoCall, "is video=", "IPCallUiHelperHandler", "getCallStateDrawable")
            iconId = AttributeManager.INSTANCE.getResourceId(
                if (isVideoCall) R.attr.iconCallIncomingVideo else R.attr.iconCallIncomingVoice
            )
        }
        return iconId
    }

    fun onCallRemoved(callInfo: Call2) {
        val call = callInfo as IpCall
    }

    override fun getCallSubtitle(callInfo: Call2): String {
        val call = callInfo as IpCall
        val accountName: String? = BackupUtils.getAccountName(call.call.userIdentity)
        // A null or empty account name gives an empty subtitle; otherwise the name is passed to
        // concat with the " - " separator.
        return if (!TextUtils.isEmpty(accountName)) MessageFormatter2.concat(" - ", accountName!!) else ""
    }

    override fun getCallUserIdentity(callInfo: Call2): String {
        val call = callInfo as IpCall
        return BackupUtils.getAccountName(call.call.userIdentity)
    }

    override fun getCallTitleRes(callInfo: Call2): Int {
        val call = callInfo as IpCall
        // The VoWiFi title wins whenever the current Wi-Fi SSID has a network rating, even for
        // video calls.
        if (VoWifiUtils.findNetworkRating(DeviceUtils.getWifiSsid()) != null) {
            return R.string.vowifi
        }
        return if (call.isVideoCall()) R.string.ip_video_call else R.string.ip_call
    }

    companion object {
        @JvmStatic
        fun getCallDurationSeconds(ipCall: IpCall): Int {
            // A zero answeredAt means the call has no answer time, so the duration stays 0.
            var callTime = 0
            if (0L != ipCall.answeredAt) {
                val now: Long = System.currentTimeMillis()
                // Milliseconds since answering are divided by 1000 with integer truncation, so a
                // call answered 12,900 ms ago gives 12 seconds.
                callTime = (now - ipCall.answeredAt).toInt() / 1000
            }
            return callTime
        }

        @JvmStatic
        fun showCallNotification(call: IpCall, callNotificationState: BaseCallNotification.CallNotificationState) {
            UiLog.debug("IPCallUiHelperHandler", "launchCallNotification", "call=$call callNotificationState=$callNotificationState")
            val notificationSmallIconID: Int = AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon)
            // The same intent is the content intent and, for incoming calls only, the full-screen
            // intent.
            val notificationIntent: Intent? = NotificationUtils.getCallScreenIntent(callNotificationState)
            val callId: String = call.getCallId()
            val contact: Peer = call.contact
            val callNotification =
                CallNotification(1, -800364373, contact, callId).apply {
                    this.callId = callId
                    // The sound is muted, and the action buttons added below depend on the
                    // notification state.
                    sound = BaseNotification.NotificationSound.MUTE
                    callState = callNotificationState
                    setSmallIconID(notificationSmallIconID)
                    contentIntent = notificationIntent
                    isVideo = call.isVideoCall()
                    setAlertOnUpdates(true)
                    if (callNotificationState === BaseCallNotification.CallNotificationState.INCOMING_CALL_OR_CONFERENCE) {
                        fullScreenIntent = notificationIntent
                    }
                    CallNotificationActions.addActions(this, callNotificationState)
                }
            // The finished notification goes to the app notification controller to be created.
            AppNotificationManager.getController().createNotification(callNotification)
        }
    }
}
