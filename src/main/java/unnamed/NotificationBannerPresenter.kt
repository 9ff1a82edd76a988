/*
 * Turns the manager's current banner state into a list of at most one item for the chat list
 * callback. Item events are forwarded to the manager as title, subtitle or hint calls keyed by the
 * item hash. refresh subscribes and rebuilds, clear unsubscribes, and a dismissal rebuilds again.
 */
package unnamed

import com.lanretix.android.cmail.chats.ui.ChatListView

/**
 * Presents banner data.
 */
class NotificationBannerPresenter constructor(
    @JvmField val manager: ShareListener
) : ShareListener.Action, ChatListView {

    @JvmField
    var listener: ChatListView.Callback? = null

    override fun setCallback(listener: ChatListView.Callback) {
        this.listener = listener
    }

    override fun refresh() {
        // refresh attaches this presenter to the manager, while clear detaches it.
        manager.addListener(this)
        refreshBanners()
    }

    override fun clear() {
        manager.removeListener(this)
    }

    /**
     * Dropping the callback means later rebuilds reach no one until setCallback is called again.
     */
    override fun reload() {
        listener = null
    }

    override fun onItemAdded(item: ImageActionData) {
        manager.showTitle(item.hash)
    }

    override fun onItemUpdated(item: ImageActionData) {
        manager.showSubtitle(item.hash)
    }

    override fun onItemRemoved(item: ImageActionData) {
        manager.showHint(item.hash)
    }

    override fun onDismiss() {
        refreshBanners()
    }

    fun refreshBanners() {
        val currentState = manager.currentState

        // A null state, a status other than SHOW or an empty image URL each give an empty list, so
        // the callback still learns that no banner is shown.
        val currentBanner = when {
            currentState == null -> listOf()
            currentState.status != "SHOW" -> listOf()
            currentState.urlImage.isEmpty() -> listOf()
            else -> {
                listOf(
                    ImageActionData(
                        currentState.urlImage,
                        currentState.urlAction,
                        currentState.hash
                    )
                )
            }
        }

        listener?.onItemsLoaded(currentBanner)
    }
}
