/*
 * Runs one of seven UI actions chosen by kind, casting first and second to the types that kind
 * needs. Kinds 0 and 1 start a call with the given parameters, and 2 fills the dialer's contact
 * list. Kind 3 binds a chatbot's avatar and name, 4 unsubscribes an image share callback and then
 * reports termination, and 5 applies a setting value to a fragment. Kind 6 updates a filtered chat
 * list when a chatbot changes. A kind outside 0 to 6 does nothing.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.chats.ui.chatdetails.settings.ActionButtonsSettingProvider
import com.lanretix.android.cmail.contentshare.ContentShareController.ShareTerminationCallback
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.ImageShareAPI

/**
 * first and second are nullable, but each branch casts the ones it uses to non-null types, so a
 * null there makes the cast throw.
 */
class DispatchRunnable14(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val provider = first as ActionButtonsSettingProvider
                val params = second as StartCallParams
                provider.startCall(params)
            }
            1 -> {
                val baseChatFragment = first as BaseChatFragment
                baseChatFragment.startCall(second as StartCallParams)
            }
            2 -> {
                val dialerFragment = first as DialerFragment
                // A fragment without a view or not added only logs a warning, and the list is left
                // unchanged.
                if (
                    dialerFragment.view == null ||
                    !dialerFragment.isAdded
                ) {
                    UiLog.warn(
                        dialerFragment.logTag,
                        "searchMostUsedContacts.searchMostUsedContacts.runOnUiThread",
                        "invalid dialer fragment state",
                    )
                } else {
                    // Items are replaced before the refresh, and the search criteria are then
                    // reset to the adapter client's criteria, or an empty string when there is no
                    // client.
                    dialerFragment.contactsAdapter!!.items = second as List<ListItem>
                    dialerFragment.refreshDialerState()
                    dialerFragment.setSearchCriteria(
                        dialerFragment.contactsAdapter!!.client?.criteria ?: "",
                    )
                }
            }
            3 -> {
                val chatbotYoutubeView = first as ChatbotMessageItem
                val chatbotViewBinding = chatbotYoutubeView.binding
                // A null binding leaves the view unbound.
                if (chatbotViewBinding != null) {
                    val chatbot = second as Chatbot
                    chatbotYoutubeView.bindChatbotView(
                        chatbotViewBinding.avatarView,
                        chatbotViewBinding.nameText,
                        chatbot,
                    )
                }
            }
            4 -> {
                // The callback is unsubscribed before onComplete is called.
                COMLibApp.comLibInstance().apis().imageShare()
                    .unsubscribeImageShareStateChangedEvent(
                        first as ImageShareAPI.EventImageShareStateChangedCallback,
                    )
                (second as ShareTerminationCallback).onComplete()
            }
            5 -> {
                val handler = first as SettingSelectionHandler
                val fragment: Fragment = second as Fragment
                handler.applySettingValue(fragment)
            }
            6 -> {
                val controller = first as FilterChatListController
                // Nothing happens until the controller is ready and has a listener.
                if (
                    !controller.ready ||
                    controller.listener == null
                ) {
                    return
                }

                val chatbot = second as Chatbot
                // Each service id is handled once per controller, because it is recorded in
                // chatbots before any later check; a repeat call returns here.
                if (controller.chatbots!!.contains(chatbot.serviceId)) {
                    return
                }

                controller.chatbots!!.add(chatbot.serviceId)
                val newInstance = COMLibApp.uri().builder(
                    chatbot.serviceId,
                )
                // An invalid id is logged and dropped, and since it is already recorded it won't
                // be tried again.
                if (!newInstance.isValid()) {
                    UiLog.error(
                        "FilterChatListController",
                        "onChatbotChanged.runnable",
                        "Invalid username: " + chatbot.serviceId,
                    )
                    return
                }

                val build = newInstance.build()
                val indexOfUri = FilterChatListController.indexOfUri(
                    build,
                    controller.allEntries!!,
                )
                // A negative index means no chat thread exists for that uri.
                if (indexOfUri < 0) {
                    LogHelper.debug(
                        build,
                        "No chat thread available for uri=",
                        "FilterChatListController",
                        "onChatbotChanged.runnable",
                    )
                    return
                }

                val entry = controller.allEntries!![indexOfUri]
                val conversationId = ConversationIdMapper.fromUri(entry.uri)
                val matchingChat = controller.matchesFilter(entry)
                val isFiltered = controller.filteredIds!!.contains(conversationId)

                // Of the four cases, a matching entry that isn't shown is inserted and a shown
                // entry that no longer matches is removed; the other two leave the list unchanged.
                if (matchingChat && !isFiltered) {
                    controller.insertEntry(indexOfUri)
                    return
                }

                if (!matchingChat && isFiltered) {
                    // The removal index is looked up in filteredEntries, because positions there
                    // differ from those in allEntries.
                    controller.removeEntry(
                        FilterChatListController.indexOfUri(
                            build,
                            controller.filteredEntries!!,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Builds the kind 4 action, with callback as first and terminationCallback as second.
     */
    constructor(
        callback: ImageShareAPI.EventImageShareStateChangedCallback?,
        terminationCallback: ShareTerminationCallback?,
        share: FileTransferContentShare?,
    ) : this(4, callback, terminationCallback)
}
