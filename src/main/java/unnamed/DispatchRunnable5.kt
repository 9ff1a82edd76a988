/*
 * Runs one deferred action chosen by an integer kind, casting the untyped target and argument to
 * the types that kind expects. The caller pairs a kind with a target and an argument and posts the
 * runnable, and run executes exactly one branch. A kind paired with the wrong target or argument
 * type fails with a ClassCastException only when it runs. Kinds 0 to 5 each have their own branch,
 * and any other value falls through to the store package branch.
 */
package unnamed

import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI

class DispatchRunnable5 (
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?
) : Runnable {

    // kind selects which deferred action runs on target with argument
    override fun run() {
        when (kind) {
            0 -> (target as BaseCallFragment).refreshEnrichedCallView(argument as CallInfo?)
            1 -> (target as BaseChatListFragment).refreshVisibleItemsFor(argument as Set<HistoryID?>)
            2 -> FileProcessor.processFiles(target as FileProcessorParams, argument as List<FileResult>, true)
            3 -> {
                val self = target as SmsLatchingControllerImpl
                val uri = argument as URI?
                val subs = synchronized (self.uriSubscriptions) {
                    // The uri is removed under the lock, so a second run for the same uri finds no
                    // entry and returns from run. Its listeners are then not notified twice.
                    if (!self.uriSubscriptions.containsKey(uri)) return
                    self.uriSubscriptions.remove(uri)
                }
                // The subscriptions are cancelled after the lock is released, using the list that
                // was taken out of the map.
                for (sub in subs as List<EventSubscription>) {
                    COMLibApp.comLibInstance().apis().conversation().unsubscribe(sub)
                }
                CapabilitiesManager.getInstance().unsubscribeUri(uri, self)
                UiLog.debug("LatchingControllerImpl", "internalDeactivateSmsLatchingForUri.runnable", "uri=" + uri)
                for (listener in self.listeners) {
                    listener.notifyTransfer(uri, false)
                }
            }
            4 -> {
                (target as CameraPictureCallback).fragment.avatarPath = null
                val results = argument as List<*>
                val resource = (results[0] as SimpleResourceObject).resource
                target.fragment.showAvatar(resource)
            }
            5 -> {
                val self = target as SingleChatFragment
                val uri = argument as URI?
                val newId: ConversationId = ConversationIdMapper.fromUri(uri!!)
                // The theme stored under the old conversation id moves to the new id, and the
                // update subscription moves with it. This happens before the fragment, its chat
                // session and its view switch to the new uri.
                ChatThemeManager.unsubscribeEventChatThemeUpdated(self.conversationId, self)
                val theme: ChatTheme? = ChatThemeManager.chatThemes.remove(self.conversationId)
                if (theme != null) {
                    ChatThemeManager.chatThemes.put(newId, theme)
                }
                ChatThemeManager.subscribeEventChatThemeUpdated(newId, self)
                self.chatUri = uri
                self.conversationId = newId
                self.chatSession!!.chatController.chatUri = uri
                self.updateChatView()
            }
            else -> {
                // Reached for every kind outside 0 to 5, negative values included.
                val self = target as StorePackageDetailsFragment
                val adapter = self.itemsAdapter
                @Suppress("UNCHECKED_CAST")
                val items = argument as MutableList<ChatMessage2>?
                if (!adapter!!.replaceStoreItems(items!!, true)) {
                    // When replaceStoreItems returns false, the fragment updates its items itself
                    // from the same list.
                    self.updateItems(adapter, items)
                }
            }
        }
    }
}
