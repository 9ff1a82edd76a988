package unnamed

/**
 * Callbacks of a group chat details participant row: a click runs the participant's click
 * callback (its action list).
 */
class ParticipantSettingCallback(private val clickCallback: ParticipantClickCallback) : CustomRequest.MenuAction() {
    override fun handle(parentFragment: ResultForwardingFragment) {
        clickCallback.onClick()
    }
}
