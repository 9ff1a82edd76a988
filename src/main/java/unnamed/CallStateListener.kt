package unnamed

/**
 * Told of the platform call and conference events that CallRegistry (the in-call API) reports.
 */
internal interface CallStateListener {

    fun onCallStateEvent(call: NativeCall)

    fun onConferenceStateEvent(call: NativeInConferenceCall)

    fun onConferenceParticipantsStateEvent(call: NativeInConferenceCall)
}
