package unnamed

/**
 * A page of the share panel (gallery, location, audio recorder, stickers, more). The share
 * container forwards the chat's tech, theme, callbacks and panel state to the page it shows and
 * asks it about back presses and ongoing edits.
 */
interface ShareContent {
    fun handleBackPress(): Boolean

    fun setShareCallback(callback: ShareActivityResultListener?)

    // Optional: pages without display modes (audio recorder, location) do not override it.
    fun setDisplayMode(mode: Int) {}

    fun setTech(tech: TechInfo, overlayCallbacks: OverlayCallbacks)

    fun setDragHolder(dragHolder: ChatHost?)

    fun applyChatTheme(chatTheme: ChatTheme)

    fun isEditing(): Boolean

    // Optional: only pages with refreshable content override it.
    fun onRefresh() {}

    // Optional: only pages that wait for the panel to settle override it.
    fun onReady() {}

    fun onViewStateChanged(oldState: Int, newState: Int)
}
