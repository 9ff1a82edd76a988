package unnamed

/**
 * Animation state of the ongoing call controls: fading in, fading out, or at rest.
 */
enum class CallControlState {
    FADE_IN,
    FADE_OUT,
    STOPPED
}
