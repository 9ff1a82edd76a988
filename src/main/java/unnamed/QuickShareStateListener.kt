package unnamed

/**
 * The host of a chat input form as its quick share bar sees it (ChatInputFormFragment.quickShareListener).
 */
interface QuickShareStateListener {

    /**
     * True while quick share is showing; the form does not reload its actions then.
     */
    fun isQuickShareEnabled(): Boolean

    /**
     * True when disabled share actions are to be shown as ignored rather than hidden.
     */
    fun isQuickShareRestricted(): Boolean

    /**
     * The form selected [action] by itself after its actions were loaded.
     */
    fun onActionAutoSelected(action: QuickShareAction)

    /**
     * The selected action changed; null when the selection was cleared.
     */
    fun onSelectedActionChanged(action: QuickShareAction?)
}
