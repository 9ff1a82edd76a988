package unnamed

/**
 * Callbacks of the chat details "share conversation" row: a click exports the conversation.
 */
class ShareConversationCallbacks(private val exporter: ConversationExporter) : CustomRequest.MenuAction() {
    override fun handle(parentFragment: ResultForwardingFragment) {
        exporter.export()
    }
}
