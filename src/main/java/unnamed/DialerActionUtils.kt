package unnamed

/**
 * Actions of the dialer's three buttons, in the order the buttons take them: the dialer removes
 * its default action (the left button), the first one left goes to the call button and the rest to
 * the third button.
 */
object DialerActionUtils {

    /**
     * A new list on every call, since the dialer removes entries from it.
     */
    @JvmStatic
    fun getActions(): MutableList<String> = arrayListOf("VOICE_CALL", "VIDEO_CALL", "CHAT")
}
