package unnamed

import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI
import com.dortatra.wcl.api.NABAPI

class ContactListCallback(@JvmField val manager: Any?) :
    NABAPI.EventContactListChangedCallback, HistoryAPI.ChatLoadedCallback {

    /**
     * Refreshes remote contacts off the calling thread, notifies listeners at once, then drops the
     * observer subscription so this fires only once.
     */
    override fun onEventContactListChanged(contacts: List<URI>) {
        val internalContactListUpdater = manager as AndroidContactManagerImpl
        // execute replaceRemoteContacts method in background thread
        val taskBuilder = WmcTask.TaskBuilder(
            "AndroidContactManagerImpl" + ".replaceRemoteContacts.onEventContactListChanged")
        taskBuilder.runnable = ActionRunnable4(internalContactListUpdater, 0)
        ExecutorProvider.execute(WmcTask(taskBuilder))
        // notify this change so that listeners are notified
        ContactManager.getInstance().notifyContactsChanged()
        RxUtils.unsubscribe(arrayOf<EventSubscription?>(internalContactListUpdater.observerSubscription))
    }

    override fun onChatLoaded(chat: List<HistoryEntry?>) {
        // Runs only when the loaded chat has no entries.
        if (chat.isEmpty()) {
            // No entries for this peer: unpin its history
            COMLibApp.comLibCoreInstance()
                .apis()
                .peer()
                .historySetPinned(null as ConversationId?, manager as URI?, false)
        }
    }
}
