package unnamed

/**
 * Callbacks of the group chat details "show all" row: a click tells the dispatcher, which shows
 * every participant instead of the truncated list.
 */
class ShowAllCallback(private val showAll: CallbackDispatcher) : CustomRequest.MenuAction() {
    override fun handle(parentFragment: ResultForwardingFragment) {
        showAll.onReady()
    }
}
