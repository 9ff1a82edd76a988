package unnamed

/**
 * Forwards the chatbot search results to a [LoaderCallback].
 */
class ChatbotsRepository : CallABotListener {
    /**
     * The callbacks cast listener to LoaderCallback.
     */
    val source: Any
    val listener: Any

    constructor(source: GroupChatParticipantsLoader, listener: LoaderCallback) {
        this.source = source
        this.listener = listener
    }

    /**
     * Handles the bots loading success.
     */
    override fun onCallABotChatbots(chatbots: List<Chatbot>) {
        UiLog.debug("ChatbotsRepository", "onSearchCallABotSuccess", "fetched = ${chatbots.size} chatbots")
        (listener as LoaderCallback).onLoaded(chatbots)
    }

    /**
     * Handles the bots loading failure.
     */
    override fun onCallABotFailed() {
        // An empty search is passed on as an empty list rather than as an error.
        UiLog.debug("ChatbotsRepository", "onSearchCallABotFailed", "No chatbot found.")
        (listener as LoaderCallback).onLoaded(emptyList<Chatbot>())
    }

}
