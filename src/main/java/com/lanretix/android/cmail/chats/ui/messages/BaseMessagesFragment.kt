package com.lanretix.android.cmail.chats.ui.messages

import unnamed.MessageAdapter
import unnamed.ResultForwardingFragment

/**
 * A screen that lists the messages of a conversation.
 */
abstract class BaseMessagesFragment : ResultForwardingFragment() {
    /**
     * Adapter of the message list, null until the list is built.
     */
    @JvmField
    var chatAdapter: MessageAdapter? = null

    /**
     * Position of the entry the list keeps in place while entries change, -1 for none.
     */
    @JvmField
    var entryPosition: Int = -1
}
