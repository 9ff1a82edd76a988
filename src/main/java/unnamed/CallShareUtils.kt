package unnamed

/**
 * Helpers of the call screen's content shares.
 */
object CallShareUtils {

    /**
     * The speaker state of a call, stored per peer when a video share with that peer connects:
     * ON or OFF as the user had it, NONE when no call was found (the share then turns the speaker
     * on itself and turns it off again when the last video share ends).
     */
    enum class SwitchState {
        NONE,
        ON,
        OFF
    }
}
