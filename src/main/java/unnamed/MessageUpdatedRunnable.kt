package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage

/**
 * Hands an updated message to the chat presenter's header provider, as the text the UI shows for
 * it. Kind 3 comes from GroupChatPresenter (a GroupChatMessage) and kind 5 from SingleChatPresenter;
 * both presenters deliver it the same way.
 */
class MessageUpdatedRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any
) : Runnable {

    override fun run() {
        val presenter = target as BaseChatSession
        val message = payload as ChatMessage
        val content = ChatUtils.formatMessageContent(COMLibApp.getContext(), message)
        // Without a header provider (the chat view is gone) the update is dropped.
        presenter.headerProvider?.onMessageUpdated(UiChatMessage(message, content.toString()))
    }
}
