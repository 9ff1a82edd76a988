package unnamed

/**
 * Callbacks of the group chat details "leave group" row: a click runs the leave action (the leave
 * dialog); the row is enabled only while the group can still be left.
 */
class LeaveGroupSettingCallback(
    private val action: FragmentCallback,
    private val enabled: Boolean
) : CustomRequest.MenuAction() {

    override fun handle(parentFragment: ResultForwardingFragment) {
        action.onAvailable()
    }

    override fun isEnabled(): Boolean {
        return enabled
    }
}
