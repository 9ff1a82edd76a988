package unnamed

/**
 * Callbacks of the group chat details "show us on map" row: a click runs the action.
 */
class ShowOnMapCallback(private val action: ShowOnMapAction) : CustomRequest.MenuAction() {
    override fun handle(parentFragment: ResultForwardingFragment) {
        action.onClick()
    }
}
