package unnamed

import java.lang.ref.WeakReference

/**
 * Main-thread job chosen by [kind]:
 * - 1: a chatbot ([argument], its service id) was explicitly added; the My Bots list of the
 *   [target] ChatbotMyBotsFragment is fetched again so it shows it.
 * - 2: the queued dismiss of dialog [target] (its id); [argument] is a weak reference to the
 *   dialog host. When the host is gone, only the dialog's tracked state is cleared.
 */
class DismissDialogMessageCallback(
    private val kind: Int,
    private val target: Any,
    private val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                UiLog.debug("ChatbotMyBotsFragment", "onFileSaved", "chatbot added: $argument")
                (target as ChatbotMyBotsFragment).onRefresh()
            }
            else -> {
                val dialogId = target as String
                @Suppress("UNCHECKED_CAST")
                val host = (argument as WeakReference<ConversationView?>).get()
                if (host != null) {
                    WmcDialogHelper.dismissDialogInternal(host, dialogId)
                } else {
                    WmcDialogHelper.clearDialogState(dialogId)
                }
            }
        }
    }
}
