package unnamed

/**
 * Told of every platform call's state change that CallRegistry (the in-call API) reports.
 */
internal interface CallStateListener {

    fun onCallStateEvent(call: NativeCall)
}
