package unnamed

/**
 * Keeps the MMS choice of a single chat's details screen: the new value is returned to the chat as
 * its MMS preference, and the SMS switch state that depends on it is recomputed.
 */
class MmsSwitchListenerImpl(private val fragment: SingleChatDetailsFragment) : MmsSwitchListener {

    override fun onSwitchChanged(enabled: Boolean) {
        UiLog.debug(fragment.logTag, "onMmsSwitchChanged", "enabled=$enabled")
        fragment.switchToMms = enabled
        fragment.updateSwitchState()
    }
}
