/*
 * Handles a posted event by kind code. Kind 0 applies a file transfer change to each active chat
 * list, and kind 1 rebinds a chatbot card's avatar and title. Each kind casts target and payload
 * to the types it expects, so a mismatch throws.
 */
package unnamed

import com.dortatra.wcl.FileTransferInfo
import java.util.Collections

/**
 * Handles one of several posted events on [target] with [payload]; [kind] selects which one.
 */
class EventRunnable3(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as ChatListManagerImpl).run {
                    for (chatList in chatLists) {
                        // Inactive lists are skipped without logging or processing.
                        if (!chatList.isActive) {
                            continue
                        }

                        LogHelper.debug("chatList=", chatList.chatListSource.id, " | processing onEventFileTransferChanged event...",
                                "ChatListManagerImpl", "onEventFileTransferChanged.runnable")
                        // The constant 2 and the payload go to the processor as they are; a null
                        // result posts nothing for this list.
                        val changedEntry = ChatListProcessor.updateFileTransferEntry(chatList, 2, payload as FileTransferInfo?)
                        if (changedEntry != null) {
                            // Each changed list gets its own notification, wrapping only the
                            // single updated entry.
                            ChatListManagerImpl.postEntriesChanged(chatList, Collections.singletonList(changedEntry))
                        }
                    }
                }
            }
            1 -> {
                (target as ChatbotWitCardMessage).run {
                    val binding = binding as ChatbotWitCardMessageBinding?
                    if (binding != null) {
                        bindChatbotView(binding.avatarView, binding.titleView, payload as Chatbot)
                    }
                }
            }
        }
    }
}
