package unnamed

/**
 * A screen that tells whether the app passcode screen may be shown over it.
 */
interface PasscodeScreenAware {
    fun isNotPasscodeScreen(): Boolean
}
