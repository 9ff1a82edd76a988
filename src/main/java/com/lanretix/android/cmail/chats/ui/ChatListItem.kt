package com.lanretix.android.cmail.chats.ui

import androidx.annotation.StringRes
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.counters.UnreadCounterManager
import com.lanretix.android.cmail.components.BottomBarTab
import unnamed.AttributeManager
import unnamed.TransferCallback
import unnamed.UnreadCounterManagerImpl
import androidx.annotation.Keep as ReflectiveAccess

/**
 * Bottom bar tab for the chat list. Its badge is the number of unread chat entries, kept up to date
 * from the unread counters while the tab is registered.
 */
@ReflectiveAccess
class ChatListItem @JvmOverloads @ReflectiveAccess constructor(override val id: Int = 0, private val listener: BottomBarTab.BottomBarTabListener) : BottomBarTab, TransferCallback {

    @get:StringRes
    override val name: Int get() = R.string.tab_chat

    override val title: String get() = "Chat"

    override val icon: Int = AttributeManager.INSTANCE.getResourceId(R.attr.tabRecent)

    /**
     * Null rather than "0" when nothing is unread, so no badge is shown.
     */
    override val badgeText: String? get() {
        val unreadChats = (UnreadCounterManager.getInstance() as UnreadCounterManagerImpl).globalUnreadCount
        return if (unreadChats > 0) unreadChats.toString() else null
    }

    override fun register() {
        (UnreadCounterManager.getInstance() as UnreadCounterManagerImpl).addListener(this)
        listener.onStateChanged(this)
    }

    override fun unregister() {
        (UnreadCounterManager.getInstance() as UnreadCounterManagerImpl).listeners.remove(this)
    }

    // Sent only when the chat counts changed.
    override fun onProgress(currentSize: Int, totalSize: Int, progressPct: Int) {
        listener.onBadgeChanged(this, badgeText)
    }

    // Also sent for call-only changes, which leave the chat badge as it is; chat changes arrive
    // through onProgress first.
    override fun onFinished() = Unit
}
