/*
 * Relays presenter callbacks to a chat-list tab fragment. A junk-state change goes straight to the
 * fragment. A non-null URI change asks each child fragment that is a BaseChatListFragment to
 * refresh its item for that URI.
 */
package unnamed

import com.lanretix.android.cmail.chats.ui.ChatListTabNavFragment
import com.dortatra.wcl.URI

class ChatListUiController(fragment: ChatListTabNavFragment) : ChatFragmentPresenter<ChatListTabNavFragment>(fragment) {

    @JvmField
    val TAG = "TabChatListUiController"

    override val logTag: String
        get() = TAG

    override fun onJunkStateChanged(state: Int) {
        fragment.onContentProviderStateChanged(state)
    }

    override fun onCurrentUriChanged(uri: URI?) {
        if (uri == null) return
        fragment.childFragmentManager.fragments.forEach {
            (it as? BaseChatListFragment)?.refreshItemFor(uri)
        }
    }
}
