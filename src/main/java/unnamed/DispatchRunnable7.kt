package unnamed

import com.lanretix.android.cmail.chats.links.LinksManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.URI

/**
 * Dispatches on type: 0 redraws a chat item and refreshes the menu, 1 forwards group chat info,
 * and any other value updates contacts and fetches links.
 */
class DispatchRunnable7(val type: Int, val target: Any, val argument: Any) : Runnable {

    override fun run() {
        when (type) {
            0 -> with(target as BaseChatListFragment) {
                refreshItemFor(argument as URI?)
                updateToolbarMenu()
            }
            1 -> (target as ChatInfoListener).onResult(argument as GroupChatData)
            else -> with(target as LinksLoadTask) {
                ContactManager.getInstance().updateContacts(contacts)
                LinksManager.getInstance().loadLinksData(argument as Collection<java.net.URL>, refresh)
            }
        }
    }

}
