package com.lanretix.android.cmail.chats.chatlist

import com.dortatra.wcl.HistoryFilter
import unnamed.ChatListConfiguration
import unnamed.ManagedChatList
import unnamed.ChatListManagerImpl
import unnamed.HistoryEntryMask

/**
 * Entry point to the chat lists: the manager that keeps them up to date and the main list of
 * conversations that the chat list screens show.
 */
object ChatListManager {

    /**
     * Sort modes the chat lists offer: newest first, or unread conversations first.
     */
    @JvmField
    val sortModes: List<String> = listOf("TIME", "UNREAD")

    private var instance: ChatListManagerImpl? = null

    private var mainChatList: ManagedChatList? = null

    /**
     * The manager, created on first use; it subscribes to the library's history events then.
     */
    @JvmStatic
    @Synchronized
    fun getInstance(): ChatListManagerImpl {
        return instance ?: ChatListManagerImpl().also {
            instance = it
            it.subscribe()
        }
    }

    /**
     * The list of all conversations that are not hidden, registered with the manager on first use.
     */
    @JvmStatic
    @Synchronized
    fun getMainChatList(): ManagedChatList {
        return mainChatList ?: getInstance().createChatList(getMainChatListConfiguration()).also {
            mainChatList = it
        }
    }

    /**
     * Configuration of the main list, built from the current history entry masks, so a changed
     * mask (calls in the messages list) is picked up by the next call. As the chat list entries'
     * masks, it leaves out the types in 0xd00f8 (the call anchors among them), so a row shows the
     * conversation's newest text, not its last call.
     */
    @JvmStatic
    fun getMainChatListConfiguration(): ChatListConfiguration {
        val filter = HistoryFilter()
        filter.hiddenFilter = HistoryFilter.HiddenFilterType.NON_HIDDEN
        filter.types = HistoryEntryMask.getGroupFlags(false) and 0xd00f8.inv()
        filter.count = 0L
        filter.offset = 0L
        return ChatListConfiguration("MainChatList", filter, filter.types, "TIME")
    }
}
