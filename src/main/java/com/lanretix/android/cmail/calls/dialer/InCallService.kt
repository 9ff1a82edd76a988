/*
 * Adapts the platform's in-call callbacks into the app's call model held in CallRegistry. When a
 * plain call arrives, it is checked for a duplicate number against the registered calls. It is
 * then wrapped in a NativeCall, added to CallRegistry.calls under callLock and announced to the
 * state listeners under eventLock; conference calls go to CallRegistry.processNewConference
 * instead. Later audio and URI changes do not edit a stored call here: a copy with the changed
 * field replaces it through updateBaseCall and is then announced. Speaker requests are answered
 * either at once or, after a route change, by the next audio state callback through
 * CallRegistry.callServiceHolder.
 */
package com.lanretix.android.cmail.calls.dialer

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.telecom.Call
import android.telecom.CallAudioState
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.PhoneNumberHelper
import com.dortatra.wcl.URI
import com.dortatra.wcl.call.dialler.NativeInCallService
import unnamed.CallEventListener
import unnamed.TaskRunnable6 as CallTaskRunnable
import unnamed.CallRegistry
import unnamed.LogStringAppender
import unnamed.NativeCall
import unnamed.NativeInCall
import unnamed.NativeInConferenceCall
import unnamed.PeerUtils
import unnamed.PreferencesManager as SettingsManager
import unnamed.SpeakerStateListener
import unnamed.SpeakerStateRequest
import unnamed.Strand
import unnamed.StringUtils
import unnamed.TelephonyUtils
import unnamed.UiLog
import unnamed.WmcTask
import unnamed.CallUtils.getCallNumber
import unnamed.CallUtils.getCallState
import unnamed.CallUtils.toSimpleState as getMediaStatus
import unnamed.CallUtils.getSlotId
import unnamed.CallUtils.isConference
import unnamed.ListUtils2.isNullOrEmpty
import unnamed.ContactUtils2.isSamePhoneNumber
import unnamed.CallUtils.convertCallState as mapCallState
import unnamed.SettingAction
import unnamed.LogHelper

/**
 * Bridges the platform in-call service to CallRegistry. Binding installs this object as
 * CallRegistry.muteController and unbinding clears it, so registry callbacks that go through the
 * listener only reach this service while it is bound.
 */
class InCallService : NativeInCallService(), CallEventListener {
    init {
        UiLog.debug(TAG, "InCallService", "Initializing InCallService")
        // The value read from CallRegistry.handler is not used here or in the later methods that
        // repeat this read; only any work done by its getter takes effect.
        CallRegistry.handler
        UiLog.debug("InCallAPI", "init", "Initializing InCallAPI")
        CallsManager.getInstance()
    }

    override fun isConnected(): Boolean {
        // Reports the mute flag of the current audio state; a missing audio state counts as not
        // muted.
        val isMuted = callAudioState?.isMuted == true
        LogHelper.debug(isMuted, "isMuted=", TAG, "isCallMuted")
        return isMuted
    }

    override fun isSpeakerOn(): Boolean {
        // Only the speaker route counts: earpiece, wired headset and Bluetooth all give false, and
        // so does a missing audio state.
        val isSpeakerOn = callAudioState?.route == CallAudioState.ROUTE_SPEAKER
        LogHelper.debug(isSpeakerOn, "isSpeakerOn=", TAG, "isSpeakerOn")
        return isSpeakerOn
    }

    override fun getCallUri(call: Call): URI? {
        val uri = getURIForCall(call)
        UiLog.debug(TAG, "getCallURI", "call=$call has uri=$uri")
        return uri
    }

    /**
     * The flag is passed straight to setMuted, so true mutes the call and leaves the audio route
     * alone.
     */
    override fun setSpeakerOn(muted: Boolean) {
        LogHelper.debug(muted, "set to state=", TAG, "setCallMuted")
        setMuted(muted)
    }

    /**
     * Reached through CallRegistry.muteController from onCallAdded(Call) for calls that have a
     * phone account. The branches only log an interception outcome; whichever one is taken, the
     * wrapped platform call is handed to the superclass, as the final log of state 0 records.
     */
    override fun onCallAdded(nativeCall: NativeCall) {
        UiLog.debug(TAG, "onPhoneAccountDefined", "call=$nativeCall")
        UiLog.debug("InCallIntercept", "getInterceptCallState", "call=$nativeCall")
        if (nativeCall.isIncoming) {
            UiLog.debug("InCallIntercept", "getInterceptCallState", "call is incoming")
        } else if (nativeCall.callState == 3) {
            UiLog.debug("InCallIntercept", "getInterceptCallState", "call is on ringing state")
        } else if (!SettingsManager.getInstance(true).getBoolean("preferences_calls_cs_dont_intercept_next", true)) {
            UiLog.debug("InCallIntercept", "getInterceptCallState", "call should not intercept")
            SettingsManager.getInstance(true).putBoolean("preferences_calls_cs_dont_intercept_next", true)
        } else {
            val peer = nativeCall.buildCallerId()
            // Anonymous peers, emergency numbers and USSD numbers are logged as invalid; any other
            // number reaches the VoIP message.
            if (!PeerUtils.isAnonymous(peer)) {
                val username = peer.original
                if (!TelephonyUtils.isEmergencyNumber(COMLibApp.getContext(), username) &&
                    !PhoneNumberHelper.isUSSD(username)
                ) {
                    UiLog.debug(
                        "InCallIntercept", "getInterceptCallState",
                        "VoIP is not available to the peer. Cannot upgrade to VoIP call."
                    )
                } else {
                    UiLog.warn("InCallIntercept", "hasValidPhoneNumber", "No handle for this call, emergency or ussd")
                    UiLog.debug("InCallIntercept", "getInterceptCallState", "call has invalid number")
                }
            } else {
                UiLog.debug("InCallIntercept", "getInterceptCallState", "call has invalid number")
            }
        }
        UiLog.debug(TAG, "onPhoneAccountDefined", "intercept call state=0")
        super.onCallAdded(nativeCall.call)
    }

    /**
     * Returns true when the listener has already been answered here. Returns false when a route
     * change was requested; that answer is left to onCallAudioStateChanged, which reports to the
     * request held in CallRegistry.callServiceHolder.
     */
    override fun setSpeakerOn(on: Boolean, callback: SpeakerStateRequest): Boolean {
        val currentAudioState = callAudioState
        val listener = callback.listener as SpeakerStateListener
        if (currentAudioState == null) {
            UiLog.warn(TAG, "setSpeakerOn", "unable to get the current state")
            listener.onSpeakerStateChanged(false)
            return true
        }
        // With on false, the route falls back by connected accessory: Bluetooth first, then wired
        // headset, then earpiece. For example, turning the speaker off with only a wired headset
        // plugged in picks ROUTE_WIRED_HEADSET.
        val audioRoute = when {
            on -> CallAudioState.ROUTE_SPEAKER
            DeviceUtils.isBluetoothHeadsetConnected() -> CallAudioState.ROUTE_BLUETOOTH
            DeviceUtils.isWiredHeadsetConnected() -> CallAudioState.ROUTE_WIRED_HEADSET
            else -> CallAudioState.ROUTE_EARPIECE
        }
        UiLog.debug(TAG, "setSpeakerOn", "from=$currentAudioState- to=$audioRoute")
        // CallAudioState routes are single-bit flags, so the and tests whether the route is
        // supported. A mask of earpiece plus speaker is 9; asking for ROUTE_BLUETOOTH (2) gives 9
        // and 2 = 0, so the listener just gets the current speaker state.
        if ((currentAudioState.supportedRouteMask and audioRoute) == 0) {
            UiLog.error(TAG, "setSpeakerOn", "requested change is not supported")
            listener.onSpeakerStateChanged(currentAudioState.route == CallAudioState.ROUTE_SPEAKER)
            return true
        }
        // An unchanged route is answered here with the current speaker state, and setAudioRoute is
        // not called.
        if (audioRoute == currentAudioState.route) {
            UiLog.debug(TAG, "setSpeakerOn", "the speaker is already on the requested state")
            listener.onSpeakerStateChanged(currentAudioState.route == CallAudioState.ROUTE_SPEAKER)
            return true
        }
        LogHelper.debug(audioRoute, "set to ", TAG, "setSpeakerOn")
        setAudioRoute(audioRoute)
        return false
    }

    /**
     * Installing this service as muteController is what lets onCallAdded(Call) forward calls with
     * an account to onCallAdded(NativeCall), and from there to the superclass; onUnbind undoes it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        UiLog.debug(TAG, "onBind", "")
        CallRegistry.handler
        CallRegistry.muteController = this
        return super.onBind(intent)
    }

    override fun onCallAdded(call: Call) {
        UiLog.debug(TAG, "onCallAdded", "call=$call")
        // Conferences take their own path. The superclass sees them and the handler callback is
        // registered. CallRegistry.processNewConference runs only when at least two children have
        // a non-empty number. Conferences are not added to CallRegistry.calls here, and the
        // duplicate check below is skipped.
        if (isConference(call)) {
            super.onCallAdded(call)

            CallRegistry.handler
            UiLog.debug("InCallAPI", "onConferenceAdded", "call=$call")
            call.registerCallback(CallRegistry.handler)
            val childCalls: MutableList<Call> = call.children
            val participants: MutableList<String?> = ArrayList()
            if (!isNullOrEmpty(childCalls)) {
                for (p in childCalls) {
                    val participantId = getCallNumber(p)
                    if (!participantId.isNullOrEmpty()) {
                        participants.add(participantId)
                    }
                }
            }
            // For example, a conference with two children, one of them without a number, yields
            // one participant and is only logged.
            if (participants.size < 2) {
                UiLog.warn("InCallAPI", "onConferenceAdded", "there are less than 2 participants")
            } else {
                CallRegistry.processNewConference(call)
            }
            return
        }

        // On this path plain calls never reach super.onCallAdded directly, only later through
        // muteController.
        var possibleDuplicatedCall: NativeInCall? = null

        CallRegistry.handler
        UiLog.debug("InCallAPI", "onCallAdded", "call=$call")
        val callNumber = getCallNumber(call)
        // The list is scanned under callLock so it cannot change mid-loop. The first registered
        // call whose number matches wins, and a call with an empty number is never treated as a
        // duplicate.
        if (!callNumber.isNullOrEmpty()) {
            synchronized(CallRegistry.callLock) {
                for (newCall in CallRegistry.calls) {
                    val number = getCallNumber(newCall.call)
                    if (isSamePhoneNumber(callNumber, number)) {
                        possibleDuplicatedCall = newCall
                        break
                    }
                }
            }
        }
        if (possibleDuplicatedCall != null) {
            UiLog.warn("InCallAPI", "onCallAdded", "already on call with that number")
            val state = possibleDuplicatedCall.callState
            // When the existing call's state is in this set, the existing call is dropped and the
            // new one goes on to be registered. Any other state keeps the existing call and drops
            // the new one: it is rejected when its mapped state is 3 and disconnected otherwise,
            // and the method returns before any registration.
            if (state == 0 || state == 1 || state == 2 || state == 4 || state == 6 || state == 7) {
                UiLog.warn("InCallAPI", "onCallAdded", "disconnect existent call")
                possibleDuplicatedCall.call.disconnect()
            } else {
                UiLog.warn("InCallAPI", "onCallAdded", "disconnect new call")
                if (mapCallState(getCallState(call), 7) == 3) {
                    call.reject(false, null)
                } else {
                    call.disconnect()
                }
                return
            }
        }
        // From here on CallRegistry.handler receives this call's platform callbacks.
        call.registerCallback(CallRegistry.handler)
        val callState = getCallState(call)
        val hasPhoneAccount: Boolean
        val isIncoming: Boolean
        // Only these four first states are accepted, and SELECT_PHONE_ACCOUNT is the only one that
        // marks the call as lacking a phone account. Any other state is reported as an assertion,
        // and the call is not added.
        when (callState) {
            Call.STATE_RINGING -> {
                hasPhoneAccount = true
                isIncoming = true
            }
            Call.STATE_DIALING -> {
                hasPhoneAccount = true
                isIncoming = false
            }
            Call.STATE_SELECT_PHONE_ACCOUNT -> {
                hasPhoneAccount = false
                isIncoming = false
            }
            Call.STATE_CONNECTING -> {
                hasPhoneAccount = true
                isIncoming = false
            }
            else -> {
                UiLog.reportAssertException(
                    RuntimeException(
                        LogStringAppender.wrap(
                            callState, "unexpected first state for call. state=[", "]"
                        )
                    )
                )
                return
            }
        }
        // The slot id is kept only when the call has a phone account; no account, or a null slot,
        // gives -1. The id joins the "NativeCall:" prefix with the current time in milliseconds,
        // and the call starts unmuted with no URI.
        val phoneAccountId = getSlotId(COMLibApp.getContext(), call)
        val newCall = NativeCall(
            StringUtils.prependLong(System.currentTimeMillis(), "NativeCall:"), call, if (hasPhoneAccount) phoneAccountId ?: -1
            else -1, isIncoming, false,
            mapCallState(callState, 7),
            getMediaStatus(call), System.currentTimeMillis(), null
        )
        UiLog.info("InCallAPI", "onCallAdded", "Call=$newCall, hasPhoneAccount=$hasPhoneAccount")
        // The call is added before any listener runs, so a listener that looks it up in
        // CallRegistry finds it.
        synchronized(CallRegistry.callLock) { CallRegistry.calls.add(newCall) }
        val type = if (newCall.isVideo) CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY
        else CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
        // Incoming calls get onIncomingCall before the general onCallStateEvent; both loops hold
        // eventLock, not callLock.
        if (isIncoming) {
            synchronized(CallRegistry.eventLock) {
                UiLog.debug("InCallAPI", "notifyIncomingCallEvent.synchronized", "Sending IncomingCallEvent...")
                for (listener in CallRegistry.callStateListeners) {
                    listener.onIncomingCall(newCall, type)
                }
            }
        }
        synchronized(CallRegistry.eventLock) {
            UiLog.debug("InCallAPI", "notifyOnCallStateEventSync.synchronized", "Sending OnCallStateEvent...")
            for (listener in CallRegistry.callStateListeners) {
                listener.onCallStateEvent(newCall)
            }
        }
        // Calls without a phone account are handed to a CallTaskRunnable with argument 3 on the
        // "InCallAPI.events" strand. Calls with an account go to muteController, which is null
        // while no service is bound, so those calls stop here.
        if (!hasPhoneAccount) {
            SettingAction.submitTask(WmcTask.TaskBuilder("InCallAPI.notifyRequestPhoneAccountEvent")
                .setStrand(Strand.StrandFactory.getOrCreate("InCallAPI.events"))
                .setRunnable(CallTaskRunnable(newCall, 3))
                )
        } else {
            CallRegistry.muteController?.onCallAdded(newCall)
        }
    }

    override fun onCallAudioStateChanged(audioState: CallAudioState) {
        UiLog.debug(TAG, "onCallAudioStateChanged", "audioState=$audioState")
        super.onCallAudioStateChanged(audioState)

        CallRegistry.handler
        UiLog.debug("InCallAPI", "onCallAudioStateChanged", "audioState=$audioState")
        // The pending request is consumed once: the holder is cleared before its listener runs, so
        // a later audio change does not answer it again. The !! relies on no other thread clearing
        // the holder between the check and the read.
        if (CallRegistry.callServiceHolder != null) {
            val isSpeakerOn = audioState.route == CallAudioState.ROUTE_SPEAKER
            LogHelper.debug(isSpeakerOn, "notify explicit callback, state=", "InCallAPI", "onCallAudioStateChanged")
            val request = CallRegistry.callServiceHolder
            CallRegistry.callServiceHolder = null
            val speakerStateListener = request!!.listener as SpeakerStateListener
            speakerStateListener.onSpeakerStateChanged(isSpeakerOn)
        }
        // The mute flag is applied only to the active call. An equal flag triggers no update, so
        // repeated audio callbacks do not repeat events.
        val isMuted: Boolean = audioState.isMuted
        LogHelper.debug(isMuted, "isMuted=", "InCallAPI", "onAudioStateChanged")
        synchronized(CallRegistry.callLock) {
            val call = CallRegistry.findActiveCall()
            if (call == null) {
                UiLog.warn("InCallAPI", "onAudioStateChanged.synchronized", "call does not exist anymore")
            } else {
                UiLog.debug("InCallAPI", "onAudioStateChanged.synchronized", "call mute state=${call.isMuted}, isMuted=$isMuted")
                if (call.isMuted == isMuted) {
                    UiLog.warn("InCallAPI", "onAudioStateChanged.synchronized", "call already on the mute state=$isMuted")
                } else {
                    UiLog.debug("InCallAPI", "onAudioStateChanged.synchronized", "call=$call was set to muted=$isMuted")
                    // Conference copies carry participants and have no incoming flag, so each kind
                    // is rebuilt with its own constructor to keep every other field.
                    if (call is NativeInConferenceCall) {
                        val newCall = NativeInConferenceCall(
                            call.id, call.call, call.slotId, isMuted, call.callState, call.mediaStatus,
                            call.timestamp, call.uri, call.participants
                        )
                        CallRegistry.updateBaseCall(newCall)
                        CallRegistry.notifyConferenceStateEvent(newCall)
                    } else {
                        val newCall = NativeCall(
                            call.id, call.call, call.slotId, call.isIncoming, isMuted, call.callState,
                            call.mediaStatus, call.timestamp, call.uri
                        )
                        CallRegistry.updateBaseCall(newCall)
                        // A plain call that is not a child of a conference is also reported as a
                        // call state event. Child calls are only replaced.
                        if (newCall.call.parent == null) {
                            CallRegistry.notifyCallStateEvent(newCall)
                        }
                    }
                }
            }
        }
    }

    /**
     * The superclass is told first. The registry then drops the entry through the conference path
     * or the plain path, matching how onCallAdded stored it.
     */
    override fun onCallRemoved(call: Call) {
        UiLog.debug(TAG, "onCallRemoved", "call=$call")
        super.onCallRemoved(call)

        CallRegistry.handler
        UiLog.debug("InCallAPI", "onCallRemoved", "call=$call")
        if (isConference(call)) {
            CallRegistry.removeConference(call)
        } else {
            CallRegistry.removeCall(call)
        }
    }

    override fun onCanAddCallChanged(canAddCall: Boolean) {
        LogHelper.debug(canAddCall, "canAddCall=", TAG, "onCanAddCallChanged")
        super.onCanAddCallChanged(canAddCall)
    }

    override fun onConnectionEvent(call: Call, event: String, extras: Bundle) {
        UiLog.debug(TAG, "onConnectionEvent", "call=$call, event=$event, extras=$extras")
        super.onConnectionEvent(call, event, extras)
    }

    override fun onNewURIForCall(uri: URI, call: Call) {
        UiLog.debug(TAG, "onNewURIForCall", "URI=$uri, call=$call")
        super.onNewURIForCall(uri, call)

        CallRegistry.handler
        UiLog.debug("InCallAPI", "onNewURIForCall", "URI=$uri, call=$call")
        synchronized(CallRegistry.callLock) {
            // Unlike the mute update, the target here is the call the URI belongs to, found by its
            // platform Call rather than by being the active call.
            val updateCall = CallRegistry.findCall(call)
            if (updateCall == null) {
                UiLog.warn("InCallAPI", "onNewURIForCall.synchronized", "call does not exist")
            } else {
                UiLog.debug("InCallAPI", "onNewURIForCall.synchronized", "call will be updated, call=$call")
                if (updateCall is NativeInConferenceCall) {
                    val newCall = NativeInConferenceCall(
                        updateCall.id, updateCall.call, updateCall.slotId, updateCall.isMuted,
                        updateCall.callState, updateCall.mediaStatus, updateCall.timestamp, uri, updateCall.participants
                    )
                    UiLog.debug("InCallAPI", "onNewURIForCall.synchronized", "newCall=$newCall")
                    CallRegistry.updateBaseCall(newCall)
                    CallRegistry.notifyConferenceStateEvent(newCall)
                } else {
                    val newCall = NativeCall(
                        updateCall.id, updateCall.call, updateCall.slotId, updateCall.isIncoming,
                        updateCall.isMuted, updateCall.callState, updateCall.mediaStatus, updateCall.timestamp, uri
                    )
                    UiLog.debug("InCallAPI", "onNewURIForCall.synchronized", "newCall=$newCall")
                    CallRegistry.updateBaseCall(newCall)
                    if (newCall.call.parent == null) {
                        CallRegistry.notifyCallStateEvent(newCall)
                    }
                }
            }
        }
    }

    /**
     * Clearing muteController stops onCallAdded(Call) from forwarding newly added calls to this
     * instance once it is unbound.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        UiLog.debug(TAG, "onUnbind", "")

        CallRegistry.handler
        CallRegistry.muteController = null
        return super.onUnbind(intent)
    }

    companion object {
        /**
         * Tag for this class's own log lines; the registry-side lines use "InCallAPI".
         */
        private const val TAG = "InCallService"
    }
}
