package unnamed

import com.lanretix.android.cmail.db.WmcDatabase

/**
 * Forwards the chatbot search results to a [LoaderCallback].
 */
class ChatbotsRepository : DataLoadListener {
    /**
     * Typed as Any because the two constructors store different types. The callbacks cast listener
     * to LoaderCallback, so an instance built from a database throws ClassCastException on
     * onLoaded or onEmpty.
     */
    val source: Any
    val listener: Any

    constructor(database: WmcDatabase) {
        source = database
        listener = KnownGroupChatInsertAdapter(database)
    }

    constructor(source: GroupChatParticipantsLoader, listener: LoaderCallback) {
        this.source = source
        this.listener = listener
    }

    /**
     * Handles the bots loading success.
     */
    override fun onLoaded(chatbots: List<Chatbot>) {
        UiLog.debug("ChatbotsRepository", "onSearchCallABotSuccess", "fetched = ${chatbots.size} chatbots")
        (listener as LoaderCallback).onLoaded(chatbots)
    }

    /**
     * Handles the bots loading failure.
     */
    override fun onEmpty() {
        // An empty search is passed on as an empty list rather than as an error.
        UiLog.debug("ChatbotsRepository", "onSearchCallABotFailed", "No chatbot found.")
        (listener as LoaderCallback).onLoaded(emptyList())
    }

}
