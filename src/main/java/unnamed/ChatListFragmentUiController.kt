package unnamed

import com.dortatra.wcl.URI

class ChatListFragmentUiController(fragment: ChatListFragment) :
    ChatFragmentPresenter<ChatListFragment>(fragment) {
    @JvmField
    val tag = "ChatListUiController"
    override val logTag: String
        get() = tag

    /**
     * fragment must be non-null here; otherwise this throws.
     */
    override fun onJunkStateChanged(status: Int) {
        fragment!!.handleJunkProviderStateChanged(status)
    }

    /**
     * A null URI is ignored; otherwise the row of the URI is redrawn.
     */
    override fun onCurrentUriChanged(newUri: URI?) {
        if (newUri != null) {
            fragment!!.refreshItemFor(newUri)
        }
    }
}
