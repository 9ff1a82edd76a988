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
     * The form selected [action] by itself after its actions were loaded. Optional: a host that
     * follows the selection through AttachmentResultCallback.onQuickSendSelected needs nothing here.
     */
    fun onActionAutoSelected(action: QuickShareAction) {
        // optional
    }

    /**
     * The selected action changed; null when the selection was cleared. Optional: the form tells
     * its AttachmentResultCallback (onQuickSendSelected) of the same change right after.
     */
    fun onSelectedActionChanged(action: QuickShareAction?) {
        // optional
    }
}
