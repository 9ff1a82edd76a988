package unnamed

/**
 * Told when the user turns the "switch to MMS" setting of a chat's details on or off.
 */
interface MmsSwitchListener {

    fun onSwitchChanged(enabled: Boolean)
}
