package unnamed

/**
 * Presenter of the remote notification dialogs shown over the chat list tab.
 */
interface ChatListTabPresenter {

    /**
     * The screen that shows the dialogs (TabNavActivity).
     */
    interface ChatListTabView

    /**
     * Reads the current dialog and shows it, or keeps it pending until the chat list tab is shown.
     */
    fun loadStatus()

    /**
     * Starts listening to dialog changes.
     */
    fun register()

    fun setView(view: ChatListTabView)
}
