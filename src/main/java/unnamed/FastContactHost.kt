package unnamed

import com.dortatra.wcl.URI

/**
 * The screen that shows the fast contacts discovery pages ([FastContactPagerAdapter]): the page
 * buttons read the contacts from its adapter, start the conversation through it and show the
 * number chooser dialog on it.
 */
interface FastContactHost : ConversationView {
    val adapter: FastContactPagerAdapter

    /**
     * Starts a conversation with [uri]: a chat when [chatAvailable] (the "Chat" button), else a
     * voice call (the "Call" button).
     */
    fun startConversation(uri: URI, chatAvailable: Boolean)
}
