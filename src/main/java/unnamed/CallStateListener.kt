package unnamed

/**
 * Told of the platform call and conference events that CallRegistry (the in-call API) reports.
 */
internal interface CallStateListener {

    fun onCallStateEvent(call: NativeCall)

    fun onConferenceStateEvent(call: NativeInConferenceCall)

    fun onConferenceParticipantsStateEvent(call: NativeInConferenceCall)

    /** A new incoming call was added, with its type (video or voice only). */
    fun onIncomingCall(call: NativeCall, type: com.dortatra.wcl.CallDefinitions.CallType)

    /** The call has no SIM account yet and one must be chosen for it. */
    fun onRequestPhoneAccountEvent(call: NativeCall)
}
