package unnamed

import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.store.ui.chatbots.ChatbotsStoreTabNavFragment
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.URI

/**
 * Each action value casts the target to a different type. A mismatch throws ClassCastException.
 */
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
            1 -> {
                val navigator = target as HistoryNavigator
                val endEntry = navigator.findEntry(navigator.currentFilter)

                // If no entry matches the current filter, the navigator is reset.
                if (endEntry == null) {
                    navigator.reset()
                } else {
                    val startEntry = (endEntry as HistoryEntryData<*>).data as ChatbotMessage

                    val pageFilter = navigator.filter
                    // A second lookup starts from the found message's timestamp. The message is
                    // added only when that lookup finds nothing, otherwise the navigator is reset.
                    pageFilter.setStartTime(startEntry.historyTimestamp)

                    val internalEntry = navigator.findEntry(pageFilter)

                    if (internalEntry == null) {
                        navigator.addMessage(startEntry)
                    } else {
                        navigator.reset()
                    }
                }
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
            4 -> {
                val callState = target as CallSessionState
                val manager = ControlManager.getInstance() as ControlManagerImpl
                manager.updateCallState(callState)
                // The state is marked handled only after it has been pushed to the manager.
                if (!callState.isHandled) {
                    callState.isHandled = true
                }
            }
            5 -> {
                val restoreFragment = target as BackupRestoreFragment
                restoreFragment.registerListeners()
                restoreFragment.refreshSwitches()
            }
            6 -> {
                val seekHelper = target as AudioSeekHelper
                seekHelper.updatePlayPauseState()
                seekHelper.updateTime(seekHelper.playedPosition)
                seekHelper.updateProgress(seekHelper.playedPosition, seekHelper.duration)
            }
            else -> {
                val peer = target as URI
                val messagesMap = UncheckedMessagesManager2.uncheckedMessagesMap
                val anyRemoved = messagesMap.removeByPeer(peer)
                // Badges are refreshed only when something was actually removed for the peer.
                if (anyRemoved) {
                    UncheckedMessagesManager2.refreshBadgesCache()
                }
            }
        }
    }
}
