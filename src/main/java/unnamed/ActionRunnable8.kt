/*
 * Runs one of three actions chosen by kind, with target and argument cast to whatever that kind
 * needs. Kind 1 walks the blocked peers and unblocks those accepted by either matcher. Kind 2
 * shows a flash message dialog. Every other kind removes a contact through a fragment host.
 */
package unnamed

import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.URI

/**
 * The constructor does no checking, so a kind paired with a target or argument of the wrong type
 * fails with a ClassCastException only when run is called.
 */
class ActionRunnable8(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : java.lang.Runnable {

    override fun run() {
        when (this.kind) {
            1 -> {
                val blocked = (BlackListManager.getInstance() as BlackListChecker).getBlockedPeers()
                if (blocked.isEmpty()) {
                    UiLog.debug("ChatAccountsManager", "unblockOperatorAndAuthorizedAccounts.Runnable", "There's no blocked peers available!")
                } else {
                    for (uri in blocked) {
                        // Contactable accounts are skipped before any matching, so they stay
                        // blocked even when a matcher would accept them.
                        if (ChatHelper.isContactableAccount(uri)) {
                            LogHelper.debug(uri.username, "Contactable account: discarding unblock. Uri=", "ChatAccountsManager", "unblockOperatorAndAuthorizedAccounts.Runnable")
                        } else {
                            // The target matcher is tried first and the argument matcher only on a
                            // miss, so a peer that matches both is unblocked once and logged as an
                            // operator account.
                            if (ChatAccountsManager.matchesAccount(uri, target as MatcherWrapper?)) {
                                UiLog.debug("ChatAccountsManager", "unblockOperatorAndAuthorizedAccounts.Runnable", "Unblocking operator account! Uri=" + uri.username)
                                (BlackListManager.getInstance() as BlackListChecker).unblockPeer(uri, null)
                            } else if (ChatAccountsManager.matchesAccount(uri, argument as MatcherWrapper?)) {
                                UiLog.debug("ChatAccountsManager", "unblockOperatorAndAuthorizedAccounts.Runnable", "Unblocking authorized account! Uri=" + uri.username)
                                (BlackListManager.getInstance() as BlackListChecker).unblockPeer(uri, null)
                            }
                        }
                    }
                }
            }
            2 -> {
                val message = this.argument as ChatMessage
                val messageId = message.id
                val content = message.content
                ChatUtils.showFlashMessageDialog(this.target as BaseActivity, messageId, content)
            }
            else -> (this.target as FragmentHost).removeContact(this.argument as URI)
        }
    }
}
