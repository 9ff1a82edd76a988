package unnamed

/**
 * Where the quick share bar's actions come from: the chat input form whose share actions listener
 * hears a tap or a long press on one of them.
 */
class ShareActionsSource(@JvmField val owner: ChatInputFormFragment)
