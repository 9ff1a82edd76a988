/*
 * Exposes the chatbots store as a bottom-bar tab whose badge follows unseen chatbot content held
 * by the ChatbotsManagerImpl singleton. Between register and unregister the tab is subscribed to
 * new-content events, and each event makes it push its recomputed badge to the tab listener.
 * Clicking the tab marks that content as seen.
 */
package com.lanretix.android.cmail.chatbots

import android.content.Context
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.BottomBarTab
import com.lanretix.android.cmail.utils.DeviceUtils
import unnamed.AdjustManager
import unnamed.AttributeManager
import unnamed.ChatbotNewContentListener
import unnamed.ChatbotsManagerImpl
import unnamed.IntentCreator
import androidx.annotation.Keep
import unnamed.TypingNotificationHelper

@Keep
class ChatbotItem @Keep constructor(override val id: Int, private val listener: BottomBarTab.BottomBarTabListener) : BottomBarTab,
    ChatbotNewContentListener {
    override val name: Int
        get() = R.string.tab_chatbots
    override val icon: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.tabChatbots)
    /**
     * A single-space badge while the manager reports new content, null otherwise; it is recomputed
     * on every read.
     */
    override val badgeText: String?
        get() = if ((ChatbotsManager.getInstance() as ChatbotsManagerImpl).hasNewChatbotContent()) " " else null
    override val title: String
        get() = "Chatbots"

    override fun onTabClicked(context: Context): Boolean {
        AdjustManager.reportEvent("EVENT_CHATBOT_STORE_OPENED_BOTTOM_BAR")
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).markNewContentAsSeen()
        // On non-tablets the click ends here with false, after the event is reported and the
        // content is marked seen; only tablets open the store activity and return true.
        if (!DeviceUtils.isTablet()) {
            return false
        }

        TypingNotificationHelper.getSharedInstance()
        val chatbotsStoreIntent = IntentCreator.createChatbotsStoreIntent(context)
        context.startActivity(chatbotsStoreIntent)
        return true
    }

    override fun register() {
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).subscribeNewContentEvents(this)
    }

    override fun unregister() {
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).unsubscribeNewContentEvents(this)
    }

    override fun notifyChanged(mostRecentNewChatbotServiceId: String, isNew: Boolean) {
        listener.onBadgeChanged(this, badgeText)
    }
}
