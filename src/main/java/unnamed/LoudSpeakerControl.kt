/*
 * A toolbar control that reads and sets loudspeaker state through CallRegistry.muteController. It
 * is offered only for types 2 and 4.
 */
package unnamed

class LoudSpeakerControl : ToolbarListener {

    override fun isTypeAllowed(type: Int): Boolean {
        return type == 2 || type == 4
    }

    override fun isActive(): Boolean {
        val api = CallRegistry.handler
        val callsCtrl = CallRegistry.muteController
        // With no controller, the speaker counts as off.
        val speakerOn = if (callsCtrl == null) false else callsCtrl.isSpeakerOn()
        LogHelper.debug(speakerOn, "speakerOn=", "LoudSpeakerCSImpl", "isLoudSpeakerOn")

        return speakerOn
    }

    override fun notifyChanged(value: Boolean, _listener: SpeakerStateListener) {
        LogHelper.debug(value, "value=", "LoudSpeakerCSImpl", "setLoudSpeakerOn")
        val api = CallRegistry.handler
        val speakerListener = SpeakerStateRequest(_listener)
        LogHelper.debug(value, "speakerOn=", "InCallAPI", "setSpeakerOn")
        val callsCtrl = CallRegistry.muteController
        // When there is no controller or setSpeakerOn returns false, the wrapping
        // SpeakerStateRequest is stored in CallRegistry.callServiceHolder instead.
        val setResult = callsCtrl != null && callsCtrl.setSpeakerOn(value, speakerListener)

        if (!setResult) {
            CallRegistry.callServiceHolder = speakerListener
        }
    }
}
