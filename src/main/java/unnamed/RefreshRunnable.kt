package unnamed

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage

/**
 * Redraws a message row on the UI thread. Kind 0: a link preview message whose previews or
 * tap-to-preview state changed (LinkPreviewMessage.scheduleRefresh); with [recreate] the previews
 * themselves came or went, so the row changes height and the list keeps following the newest
 * message when it was at the bottom, as a newly loaded preview does.
 */
class RefreshRunnable(
    private val kind: Int,
    private val target: Any,
    private val recreate: Boolean
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> refreshMessageRow(target as BaseChatMessage<*>)
            else -> SettingsChangeCallbacks.reportUnsupported("RefreshRunnable: unknown kind $kind")
        }
    }

    private fun refreshMessageRow(message: BaseChatMessage<*>) {
        val fragment = message.chatContext
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            return
        }
        val position = message.position
        // Position -1 means the message is not in the list, so no row is refreshed.
        if (position == -1) {
            return
        }
        message.animationHelper?.refreshItem(position)
        if (recreate && fragment.isScrolledToBottom()) {
            fragment.scrollToLatestMessage()
        }
    }
}
