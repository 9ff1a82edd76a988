/*
 * Runs one UI refresh or cleanup step on an untyped target, chosen by the action code. Each branch
 * casts target to the type it expects, so a mismatched pair throws at run time. Codes 1 and 4, and
 * any code with no branch of its own, fall to the else branch, which treats the target as a peer
 * URI.
 */
package unnamed

import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import com.lanretix.android.cmail.store.ui.chatbots.ChatbotsStoreTabNavFragment
import com.dortatra.wcl.URI

class DeferredActionRunnable3(
    val target: Any,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val fragment = target as BaseChatFragment
                fragment.scrollOnMessagesLoaded()
            }
            2 -> {
                val chatbotsFragment = target as ChatbotsStoreTabNavFragment
                chatbotsFragment.onHostCreated()
                chatbotsFragment.updateAvailabilityUi()
            }
            3 -> {
                val contactProfileFragment = target as ContactProfileFragment
                contactProfileFragment.updateFavoriteMenu()
            }
            5 -> {
                val restoreFragment = target as BackupRestoreFragment
                restoreFragment.registerListeners()
                restoreFragment.refreshSwitches()
            }
            6 -> {
                val seekHelper = target as AudioSeekHelper
                seekHelper.updatePlayPauseState()
                // The time and progress both use the same playedPosition, so they show the same
                // moment.
                seekHelper.updateTime(seekHelper.playedPosition)
                seekHelper.updateProgress(seekHelper.playedPosition, seekHelper.duration)
            }
            else -> {
                val peer = target as URI
                val messagesMap = UncheckedMessagesTracker.uncheckedMessagesMap
                // The badges cache is refreshed only when a message for this peer was actually
                // removed.
                val anyRemoved = messagesMap.removeByPeer(peer)
                if (anyRemoved) {
                    UncheckedMessagesTracker.refreshBadgesCache()
                }
            }
        }
    }
}
