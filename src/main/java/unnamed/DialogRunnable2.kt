/*
 * Runs one of three deferred actions chosen by kind, casting target and data to the types that
 * branch expects, so a mismatched pair throws ClassCastException only when run. Kind 0 applies an
 * updated message to every active chat list and posts the entry for each list where one was
 * returned. Kind 1 shows an unsubscribe-failed dialog. Any other kind dismisses a dialog if it is
 * still pending and its UI is reachable, and otherwise clears that dialog's state.
 */
package unnamed

import com.dortatra.wcl.ChatMessage
import java.lang.ref.WeakReference

/**
 * Meaning of target and data depends on kind: 0 means the chat list manager (ChatListManagerImpl) and message, 1 means
 * a chatbot screen and the service id whose unsubscribe failed, and otherwise a dialog id and a
 * weak reference to the call UI.
 */
class DialogRunnable2(
    private val kind: Int,
    private val target: Any,
    private val data: Any,
    ) :  Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                val chatLists = (target as ChatListManagerImpl).chatLists
                for (iChatList in chatLists) {
                    // Inactive chat lists are skipped and get no update or post.
                    if (!iChatList.isActive) {
                        continue
                    }

                    val chatList = iChatList
                    LogHelper.debug(
                        "chatList=",
                        chatList.configuration.id,
                        " | processing onEventMessageUpdated event...",
                        "ChatListManagerImpl",
                        "onEventMessageUpdated.runnable"
                    )

                    val argMessage = data as ChatMessage
                    // A null entry means nothing changed in this list, so nothing is posted. A
                    // non-null entry is posted as a one-element list.
                    val entry = ChatListProcessor.updateMessageEntry(chatList, argMessage)
                    if (entry != null) {
                        ChatListManagerImpl.postEntriesChanged(
                            chatList,
                            listOf(entry)
                        )
                    }
                }

            }
            1 -> {
                val localParentFragment = target as ConversationView
                val argMsisdn = data as String
                ChatbotsUtils.showUnsubscribeFailedDialog(localParentFragment, argMsisdn)
            }
            else -> {
                val dialogId = target as String
                // Generics are erased, so this cast only checks that data is a WeakReference, not
                // what it refers to.
                val calleeRef = data as WeakReference<ConversationView?>
                // An already dismissed dialog only has its state cleared, and the UI is not
                // touched.
                if (WmcDialogHelper.isDialogDismissed(dialogId)) {
                    UiLog.debug(
                        "WMCDialogHelper",
                        "dismissDialog",
                        "Dialog already dismissed: $dialogId"
                    )
                    WmcDialogHelper.clearDialogState(dialogId)
                    return
                }

                // get() returns null once the view has been collected. A null or unavailable UI
                // leads to clearing the state instead of dismissing.
                val calleePost = calleeRef.get()
                if (calleePost != null && WmcDialogHelper.isUiAvailable(calleePost)) {
                    WmcDialogHelper.dismissDialog(calleePost, dialogId)
                } else {
                    UiLog.debug(
                        "WMCDialogHelper", "dismissDialog",
                        "UI is not available. Removing dialog from queue. DialogId: $dialogId"
                    )
                    WmcDialogHelper.clearDialogState(dialogId)
                }
            }
        }
    }

}
