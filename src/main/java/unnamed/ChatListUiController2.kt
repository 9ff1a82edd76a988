package unnamed

import com.dortatra.wcl.URI

class ChatListUiController2(fragment: ChatListFragment) :
    ChatFragmentPresenter<ChatListFragment>(fragment) {
    @JvmField
    val tag = "ChatListUiController"
    override fun getLogTag(): String {
        return tag
    }

    /**
     * fragment must be non-null here; otherwise this throws.
     */
    override fun onJunkStateChanged(status: Int) {
        fragment!!.handleJunkProviderStateChanged(status)
    }

    /**
     * A null URI is ignored; otherwise the item for the new URI is removed from the list.
     */
    override fun onCurrentUriChanged(newUri: URI?) {
        if (newUri != null) {
            fragment!!.removeItemFor(newUri)
        }
    }
}
