package com.lanretix.android.cmail.chats.ui

import unnamed.ChatListEntryBase
import unnamed.ChatListFragment
import unnamed.OptionalPair

/**
 * A chat list shown on its own screen (hidden conversations, spam inbox) rather than as a tab of
 * the chat list tab screen. Each such list says which actions its selection allows.
 */
abstract class StandaloneChatListFragment : ChatListFragment() {

    /**
     * Whether the selected conversations may be pinned in this list.
     */
    abstract fun canPinItem(): Boolean

    /**
     * Whether the selected conversations may be hidden from this list.
     */
    abstract fun canHideSelected(): Boolean

    /**
     * Whether the group chat of the entry may be left from this list.
     */
    abstract fun canLeaveGroup(chatEntryBase: ChatListEntryBase<*>?): Boolean

    /**
     * The list's changes, on the worker thread that reports them and before they are shown: each
     * change holds the entry's old place (null for an insertion) and its new one (null for a
     * removal).
     */
    open fun onEntriesUpdated(entries: List<OptionalPair>) {
        // Optional: lists that keep no state of their own about the entries need nothing here.
    }

    override fun onEntriesChanged(changes: List<OptionalPair>) {
        onEntriesUpdated(changes)
        super.onEntriesChanged(changes)
    }

    /**
     * A standalone list is no tab of a tab screen, so its host knows it by its log tag.
     */
    override fun getTitleText(): String {
        return logTag
    }
}
