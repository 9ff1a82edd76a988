/*
 * Resets the UncheckedMessagesTracker state and then subscribes listeners for conversation
 * messages, group chat messages, file transfers, incoming locations and chatbot messages. It then
 * registers the tracker with the blacklist, junk and unread-counter managers. Each run makes every
 * subscription call again.
 */
package unnamed

import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.chats.counters.UnreadCounterManager
import com.dortatra.wcl.COMLibApp

class ListenerRegistrar : Runnable {
    override fun run() {
        val unchecked = UncheckedMessagesTracker
        // The state is replaced before any listener is subscribed, so events delivered to the
        // listeners below start from a fresh state.
        UncheckedMessagesTracker.state = UncheckedMessagesState()

        PreferenceResetTask.conversationApi().subscribeEventMessageAdded(UncheckedMessagesManager())

        val groupChatApi = COMLibApp.comLibInstance().apis().groupChat()
        groupChatApi.subscribeEventGroupChatMessageAdded(GroupMessageListener(5))

        PreferenceResetTask.conversationApi().subscribeFileTransferAddedEvent(
            FileTransferListener(4)
        )

        val apisLocation = COMLibApp.comLibInstance().apis().conversation()
        apisLocation.subscribeIncomingLocationEvent(MessageFormatter2(4), 1)

        val apisChatBot = COMLibApp.comLibInstance().apis().conversation()
        apisChatBot.subscribeIncomingChatbotMessageEvent { UncheckedMessagesTracker.handleNewChatbotMessage(it) }

        (BlackListManager.getInstance() as BlackListChecker).addListener(unchecked)

        // The tracker is registered twice with JunkManager: once as a junk listener and once in
        // its state listener list.
        JunkManager.addJunkListener(unchecked)
        JunkManager.stateListeners.add(unchecked)

        (UnreadCounterManager.getInstance() as UnreadCounterManagerImpl).addListener(unchecked)
    }
}
