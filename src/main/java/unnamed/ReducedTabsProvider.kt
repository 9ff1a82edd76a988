/*
 * Builds a short list of the six module descriptors that set an entry fragment class: Contacts,
 * Chat, Calls, Store, Chatbots and ContentPromotion. Each ModuleInfo takes the same arguments and
 * classes as its counterpart in AllTabsProvider but gets its own generated view id, so ids never
 * match between the two lists.
 */
package unnamed

import android.view.View

import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.calls.ui.CallsItem
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.chatbots.ChatbotItem
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.chats.ui.ChatListItem
import com.lanretix.android.cmail.chats.ui.ChatListTabNavFragment
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.contacts.list.ui.ContactsItem
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment
import com.lanretix.android.cmail.contentpromotion.ui.ContentPromotionItem
import com.lanretix.android.cmail.contentpromotion.ui.ContentPromotionTabNavFragment
import com.lanretix.android.cmail.store.StoreItem
import com.lanretix.android.cmail.store.dependencies.StoreConfiguration
import com.lanretix.android.cmail.store.ui.chatbots.ChatbotsStoreTabNavFragment
import com.lanretix.android.cmail.store.ui.stickersstore.StoreTabNavFragment

/**
 * Like AllTabsProvider, this is a zero-argument function object, so TabRegistry can pass it
 * directly to lazy.
 */
object ReducedTabsProvider : () -> ArrayList<ModuleInfo> {
    override fun invoke(): ArrayList<ModuleInfo> {
        // Only the full list's Lazy holder is read; reading its value here would run
        // AllTabsProvider as a side effect.
        val fullTabs = TabRegistry.fullTabs
        val tabs = arrayListOf<ModuleInfo>()

        tabs.add(ModuleInfo("Contacts", true, false, false).apply {
            this.entryClass = ContactsListFragment::class.java
            this.baseClass = ContactManager::class.java
            this.targetClass = ContactsItem::class.java
            this.viewId = View.generateViewId()
        })

        // Chat keeps its true fourth argument here, as in the full list.
        tabs.add(ModuleInfo("Chat", true, false, true).apply {
            this.entryClass = ChatListTabNavFragment::class.java
            this.baseClass = ChatManager::class.java
            this.targetClass = ChatListItem::class.java
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("Calls", false, false, false).apply {
            this.entryClass = CallsLogFragment::class.java
            this.baseClass = CallsManager::class.java
            this.targetClass = CallsItem::class.java
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("Store", true, true, false).apply {
            this.entryClass = StoreTabNavFragment::class.java
            this.baseClass = StoreConfiguration::class.java
            this.targetClass = StoreItem::class.java
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("Chatbots", true, false, false).apply {
            this.entryClass = ChatbotsStoreTabNavFragment::class.java
            this.baseClass = ChatbotsManager::class.java
            this.targetClass = ChatbotItem::class.java
            this.viewId = View.generateViewId()
        })

        // In this list ContentPromotion comes right after Chatbots, at position six, whereas in
        // the full list many entries sit between them, so index-based lookups differ between the
        // two lists.
        tabs.add(ModuleInfo("ContentPromotion", true, false, false).apply {
            this.entryClass = ContentPromotionTabNavFragment::class.java
            this.baseClass = null
            this.targetClass = ContentPromotionItem::class.java
            this.viewId = View.generateViewId()
        })

        // Returns a new mutable list; through lazy it is built once and then shared by every
        // caller.
        return tabs
    }
}
