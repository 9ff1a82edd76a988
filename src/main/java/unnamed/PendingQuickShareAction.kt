package unnamed

/**
 * A quick share action chosen before the input form had loaded its actions, replayed on the chat
 * once they are loaded.
 */
class PendingQuickShareAction(
    @JvmField val chatFragment: BaseChatFragment,
    @JvmField val inputFragment: ChatInputFormFragment,
    @JvmField val actionId: String
)
