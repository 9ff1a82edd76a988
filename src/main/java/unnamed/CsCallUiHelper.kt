/*
 * Turns a circuit-switched call into what the call screen shows (state label, name, number,
 * avatar, duration) and drives the call-head overlays through updateOverlay, the only method here
 * that shows, hides or destroys them. launchIncomingCallActivity registers the helper for the
 * allow_cs_call_head preference and for permission callbacks, then asks for SHOW. Those callbacks
 * share overlayActive and showPending: onResult or onPermissionsRequested set showPending, and
 * onPermissionResults clears it and asks for SHOW again. Every action first passes the
 * overlays-enabled setting, which turns it into DESTROY when overlays are off.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Intent
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.calls.ui.CallCSOverlayService
import com.lanretix.android.cmail.calls.ui.CallCSOverlayService.Action
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.overlays.engine.CallHeadService
import com.lanretix.android.cmail.overlays.engine.OverlayService
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Call

/**
 * Call UI handler for circuit-switched calls; every Call2 passed in is cast to WmcCsCall, so any
 * other call type throws ClassCastException. It also listens for permission results and preference
 * changes to keep the call-head overlay in sync.
 */
class CsCallUiHelper : CallUiHandler, PermissionUtils.PermissionListener, PermissionUtils.PermissionResultCallback,
    PreferencesManager.PreferenceChangeListener {
    /**
     * Cleared by updateOverlay on DESTROY and HIDE; isOverlayActive returns it whatever call it is
     * given.
     */
    @JvmField
    var overlayActive = false

    /**
     * True while a SHOW is postponed until a permission request finishes; onPermissionResults
     * consumes it.
     */
    @JvmField
    var showPending = false

    /**
     * The other methods cast to WmcCsCall without checking, so they should only receive calls for
     * which this returns true.
     */
    override fun canHandle(call: Call2): Boolean {
        return call is WmcCsCall
    }

    @ColorInt
    override fun getCallColor(call: Call2): Int {
        return 0
    }

    override fun getCallDuration(call: Call2): Int {
        // Delegates to the companion helper, which yields 0 for an unanswered call.
        return getCallDurationSeconds(call as WmcCsCall)
    }

    @StringRes
    override fun getOnHoldStringRes(): Int {
        return R.string.native_call_on_hold
    }

    override fun getCallCountryInfo(call: Call2): String {
        val country = ContactUtils.getCountryName(call as WmcCsCall)
        LogHelper.debug(country, "country information=", "CSCallUiHelperHandler", "getCallCountryInformation")
        return country
    }

    fun isOverlayActive(call: Call2): Boolean {
        return overlayActive
    }

    override fun getCallStateLabel(call: Call2): String {
        val csCall = call as WmcCsCall
        UiLog.debug("CSCallUiHelperHandler", "getCallStateLabel", "call=$csCall")
        // Comparing with true treats a null incoming flag as an outgoing call.
        return if (csCall.call.incoming == true) {
            COMLibApp.getContext()
                .getString(if (csCall.isVideoCall) R.string.call_incoming_call_video_string else R.string.call_incoming_call)
        } else {
            val cSCallState = csCall.state
            val call2 = csCall.call
            // Only STATE_RINGING, STATE_CALLING, STATE_DISCONNECTED, STATE_CONNECTING and
            // STATE_CONNECTED get a label; any other state yields an empty string.
            if (cSCallState == Call.State.STATE_RINGING) {
                COMLibApp.getContext().getString(
                    if (call2 != null && cSCallState == Call.State.STATE_RINGING) {
                        UiLog.debug("WmcCSCall", "showRingingState", "state ringing reason: " + call2.stateRingingReason)
                        // For example, REASON_WAITING_RINGING selects
                        // call_ringing_with_waiting_reason, while any other ringing reason, or a
                        // null call, falls back to call_calling.
                        when (call2.stateRingingReason) {
                            Call.RingingStateReason.REASON_WAITING_MEDIA,
                            Call.RingingStateReason.REASON_WAITING_MEDIA_DISABLED,
                            Call.RingingStateReason.REASON_WAITING_RINGING,
                            -> R.string.call_ringing_with_waiting_reason

                            else -> R.string.call_calling
                        }
                    } else {
                        R.string.call_calling
                    },
                )
            } else if (cSCallState == Call.State.STATE_CALLING) {
                COMLibApp.getContext().getString(R.string.call_dialling)
            } else if (cSCallState == Call.State.STATE_DISCONNECTED) {
                // A declined call reads as not answering; every other disconnect reason reads as
                // not established.
                COMLibApp.getContext().getString(if (Call.DisconnectedStateReason.REASON_DECLINED == call2.stateDisconnectedReason) R.string.call_not_answering else R.string.call_not_established_simple)
            } else if (cSCallState == Call.State.STATE_CONNECTING || cSCallState == Call.State.STATE_CONNECTED) {
                // Connecting and connected share the established label.
                COMLibApp.getContext().getString(R.string.call_established)
            } else {
                ""
            }
        }
    }

    override fun isPreviewEnabled(): Boolean {
        return false
    }

    @DrawableRes
    override fun getCallStateDrawable(call: Call2): Int {
        val drawable: Int
        val csCall = call as WmcCsCall
        // An ended call shows the back icon; otherwise the icon depends only on whether the call
        // is video.
        if (csCall.isEnded) {
            UiLog.debug("CSCallUiHelperHandler", "getCallStateDrawable", "is answered")
            drawable = AttributeManager.INSTANCE.getResourceId(R.attr.callsTopBackIcon)
        } else {
            val video = csCall.isVideoCall
            LogHelper.debug(video, "is video=", "CSCallUiHelperHandler", "getCallStateDrawable")
            drawable =
                AttributeManager.INSTANCE.getResourceId(if (video) R.attr.iconCallIncomingVideo else R.attr.iconCallIncomingVoice)
        }
        return drawable
    }

    fun broadcastCallHeadShown(call: Call2) {
        val csCall = call as WmcCsCall
        // The broadcast goes out only while the call is ringing, and sendBroadcastSync runs the
        // local receivers before returning.
        if (csCall.call.state == Call.State.STATE_RINGING) {
            val callKey = csCall.callId
            val intent = Intent("broadcast_call_head_shown")
            intent.putExtra("broadcast_extras_call_id", callKey)
            LocalBroadcastManager.getInstance(COMLibApp.getContext()).sendBroadcastSync(intent)
        }
    }

    override fun getCallSubtitle(call: Call2): String {
        return ""
    }

    override fun getCallUserIdentity(call: Call2): String {
        return ""
    }

    @SuppressLint("NewApi")
    fun updateOverlay(call: WmcCsCall, action: Action) {
        // An anonymous peer returns before any action, so even DESTROY leaves that call's overlays
        // as they are.
        if (UriUtils.isAnonymousUri(call.call.peer)) {
            return
        }

        val appSettingsManager = ControlManager.getInstance() as ControlManagerImpl
        val overlaysEnabled = appSettingsManager.overlaysEnabled
        // For example, a SHOW request with overlays disabled becomes DESTROY and removes both
        // overlays.
        val finalAction = if (!overlaysEnabled) Action.DESTROY else action

        when (finalAction) {
            Action.DESTROY -> {
                OverlayService.destroyOverlay(CallHeadService::class.java, 2)
                OverlayService.destroyOverlay(CallCSOverlayService::class.java, 3)
                overlayActive = false
            }

            // HIDE only hides the call head, but the CS overlay service is destroyed just as in
            // DESTROY.
            Action.HIDE -> {
                OverlayService.hideOverlay(CallHeadService::class.java, 2)
                OverlayService.destroyOverlay(CallCSOverlayService::class.java, 3)
                overlayActive = false
            }

            else -> {
                // SHOW and any other action start no overlay here; they only switch the sketch and
                // map share settings off, since CS calls have no share capabilities.
                val config = RemoteConfig.instance
                config.setValue("/application/services/sharedsketchauth", false)
                config.setValue("/application/services/sharedmapauth", false)
                UiLog.debug("CSCallUiHelperHandler", "processDialogState", "Ignoring overlay. No share capabilities on CS")
            }
        }
    }

    /**
     * A false result does nothing; a true one shows the overlay at once, or defers it while a
     * permission request is still running.
     */
    override fun onResult(result: Boolean) {
        if (result) {
            if (PermissionUtils.requestInProgress) {
                showPending = true
            } else {
                val call = CallActionHelper.getCurrentCall()
                if (call !is WmcCsCall) {
                    return
                }
                updateOverlay(call, Action.SHOW)
            }
        }
    }

    override fun onPermissionsRequested() {
        // Visible overlays are removed for the length of the permission request, and showPending
        // records that they must come back afterwards.
        if (OverlayService.visibleOverlays.indexOfValue(true) >= 0) {
            showPending = true
            val call = CallActionHelper.getCurrentCall()
            if (call !is WmcCsCall) {
                return
            }
            updateOverlay(call, Action.DESTROY)
        }
    }

    override fun onPermissionResults(permissions: HashMap<String, Boolean>) {
        // The flag is cleared before the call check, so if the current call is no longer a CS call
        // the pending show is dropped.
        if (showPending) {
            showPending = false
            val call = CallActionHelper.getCurrentCall()
            if (call !is WmcCsCall) {
                return
            }
            updateOverlay(call, Action.SHOW)
        }
    }

    override fun getCallParticipants(call: Call2): List<*> {
        val csCall = call as WmcCsCall
        // A CS call always yields exactly one participant, built from the call's contact.
        val participant = csCall.contact.let { WmcCallParticipant(it) }
        UiLog.debug("CSCallUiHelperHandler", "getCallParticipants", "participant=$participant")
        return ListUtils2.listOf(participant)
    }

    override fun getCallName(call: Call2): CharSequence {
        val csCall = call as WmcCsCall
        val callUri = csCall.call.peer
        // The contact is looked up by the call's number; the peer URI is passed along as well for
        // display-name formatting.
        val contact = ContactUtils2.findContactByNumber(csCall.contact.number)
        UiLog.debug("CSCallUiHelperHandler", "getCallName", "callUri=$callUri contact=$contact")
        val params = ContactDisplayName.FormatParams()
        params.peerUri = callUri
        params.contact = contact
        params.nameStyle = StringFormatter.TextStyle.fromMask(R.attr.callContactNameTextStyle)
        val callName = ContactDisplayName().getDisplayName(params)
        UiLog.debug("CSCallUiHelperHandler", "getCallName", "callUri=$callUri contact=$contact call name=$callName")
        return callName
    }

    override fun getCallNumber(call: Call2): String {
        val csCall = call as WmcCsCall
        val callUri = csCall.call.peer
        val contact = ContactUtils2.findContactByNumber(csCall.contact.number)
        val callNumber = ContactUtils2.getNumberLabel(COMLibApp.getContext(), contact, callUri)
        LogHelper.debug(callNumber, StringBuilder("callUri=").append(callUri).append(" contact=").append(contact).append(" call number="), "CSCallUiHelperHandler", "getCallNumber")
        return callNumber
    }

    @StringRes
    override fun getCallTitleRes(call: Call2): Int {
        return R.string.cs_call
    }

    /**
     * The key is ignored. A null value means the stored allowCsCallHead setting is read instead,
     * and any non-Boolean value makes the cast throw. For example, false leads to DESTROY.
     */
    override fun onPreferenceChanged(value: Any?, key: String) {
        val call = CallActionHelper.getCurrentCall()
        if (call !is WmcCsCall) {
            return
        }
        val enabled = (value
            ?: (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.allowCsCallHead)) as Boolean

        updateOverlay(call, if (enabled) Action.SHOW else Action.DESTROY)
    }

    override fun onCallUpdated(call: Call2, flag: Boolean) {
        val csCall = call as WmcCsCall
    }

    /**
     * The CS call overlay faded out on its own: the call head is hidden and the CS overlay
     * service torn down, as [updateOverlay] does for [Action.HIDE].
     */
    override fun onOverlayHidden(call: Call2) {
        val csCall = call as WmcCsCall
        updateOverlay(csCall, Action.HIDE)
    }

    override fun loadCallPhoto(call: Call2, imageView: ImageView, size: AvatarSize?) {
        val csCall = call as WmcCsCall
        UiLog.debug("CSCallUiHelperHandler", "setCallPhoto", "")
        val builder = AvatarRequest.AvatarRequestBuilder()
        builder.imageView = imageView
        builder.shape = ContactAvatarLoader.avatarStyleFor(csCall.call.peer, true)
        AvatarShape.fromFlags(R.attr.calls_avatar_style)
        builder.defaultAvatarResId = AttributeManager.INSTANCE.getResourceId(R.attr.avatarDefaultPlaceholderCalls)
        val contact = ContactUtils2.findContactByNumber(csCall.contact.number)
        // A known contact is loaded by its id; otherwise the avatar is requested for the peer URI.
        if (contact != null) {
            builder.contactId = contact.id
        } else {
            builder.addPeer(csCall.call.peer)
        }
        builder.size = size
        AvatarLoader.load(AvatarRequest(builder))
    }

    companion object {
        /**
         * A callAnswered of 0 means not answered and yields 0. Otherwise the elapsed milliseconds
         * are divided down to whole seconds, e.g. answered at 1,000,000 ms and now 1,065,500 ms
         * gives 65,500 / 1000 = 65.
         */
        @JvmStatic
        fun getCallDurationSeconds(call: WmcCsCall): Int {
            return if (call.callAnswered == 0L) {
                0
            } else (System.currentTimeMillis() - call.callAnswered).toInt() / 1000
        }
    }

    override fun getCallDurationText(call: Call2): String {
        // The same seconds value is formatted, so an unanswered call shows a zero duration.
        return DateFormatter.formatDuration(getCallDurationSeconds(call as WmcCsCall), false)
    }

    fun shouldHideCallHead(call: Call2): Boolean {
        // True only when the call's tech is 2 and the calls policy reports no support for the
        // current context.
        return 2 == call.tech && !CallsPolicyHelper.getInstance().isSupported(COMLibApp.getContext())
    }

    /**
     * Registers the helper for the preference and both permission listener lists, then dismisses
     * notification types 15 and 16 and requests SHOW.
     */
    override fun launchIncomingCallActivity(call: Call2, showFeedback: Boolean, grantPermission: Boolean) {
        val csCall = call as WmcCsCall
        val prefsMgr = PreferencesManager.getInstance(false)
        prefsMgr.subscribePreferenceChanges("allow_cs_call_head", this)
        PermissionUtils.addListener(this)
        val listeners = PermissionUtils.secondaryListeners
        // Membership is checked first so repeated launches do not add this helper twice to the
        // secondary listeners.
        if (!listeners.contains(this)) {
            if (listeners.isEmpty()) {
                // The first listener starts watching the overlay permission
                val systemService = COMLibApp.getContext().getSystemService("appops") as AppOpsManager?
                if (systemService == null) {
                    // With no AppOpsManager the helper is not added to the listeners, so a later
                    // launch tries to start watching again.
                    CrashReporter.report("Invalid AppOpsManager")
                } else {
                    var watcher = PermissionUtils.opChangedListener
                    // A single watcher is created once and kept on PermissionUtils, so it is
                    // reused on later registrations.
                    if (watcher == null) {
                        watcher = AppOpsChangeListener()
                        PermissionUtils.opChangedListener = watcher
                    }
                    systemService.startWatchingMode("android:system_alert_window", "com.lanretix.android.cmail", watcher)
                    // Added only after watching has started, which keeps the list empty if
                    // registration never happened.
                    listeners.add(this)
                }
            } else {
                listeners.add(this)
            }
        }
        AppNotificationManager.getController().dismissTypeNotification(15)
        AppNotificationManager.getController().dismissTypeNotification(16)
        // Asked for last, so the listeners are in place before the overlay state changes.
        updateOverlay(csCall, Action.SHOW)
    }
}
