/*
 * Holds the process-wide ChatbotsManagerImpl, which is created lazily under a lock and dropped by
 * resetModule so that the next getInstance call builds a fresh one. First use of the object
 * registers a locale listener. bindSettings binds the chatbot settings keys to the settings
 * manager, and subscribeNotifications hooks the incoming and updated chatbot message events into
 * the conversation API. Outgoing notifications go through requestHelper, whose verification must
 * finish before the notification action runs. findMediaHistoryId maps a chat entry's first card
 * media to the history id recorded in a chatbot message.
 */
package com.lanretix.android.cmail.chatbots

import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import unnamed.AppSettingsManager
import unnamed.CardMedia
import unnamed.ChatbotCallback
import unnamed.ChatbotChatMessageCache
import unnamed.ChatbotEventListener
import unnamed.ChatbotMessageNotificationsVerifier
import unnamed.ChatbotNotificationAction
import unnamed.ChatbotMessageNotifier
import unnamed.ChatbotUriConverter
import unnamed.ChatbotsLocaleListener
import unnamed.ChatbotsManagerImpl
import unnamed.ChatbotsModule
import unnamed.EventParams
import unnamed.LocaleManagerImpl
import androidx.annotation.Keep
import unnamed.MediaTypeUtils
import unnamed.ProviderSettingsHelper
import unnamed.NotificationHandler
import unnamed.UiLog

@Keep
object ChatbotsManager {
    /**
     * Lazily created `ChatbotsManagerImpl` singleton.
     */
    @JvmField
    @Volatile
    var instance: ChatbotsManagerImpl? = null

    @JvmField
    val requestHelper = ChatbotMessageNotificationsVerifier(ChatbotMessageNotifier())

    /**
     * Runs once, when the object is first initialized, so the locale listener is registered a
     * single time per process.
     */
    init {
        (LocaleManager.getInstance() as LocaleManagerImpl).addListener(ChatbotsLocaleListener())
    }

    @Keep
    @JvmStatic
    fun bindSettings() {
        val settingsManager = SettingsManager.getInstance() as AppSettingsManager
        settingsManager
            .bindSetting("setting_chatbot_share_my_identity")
            .bindSetting("setting_chatbot_share_my_location")
            .bindSetting("setting_chatbot_share_my_device_info")
            .bindSetting("setting_chatbot_notification_ringtone")
            .bindSetting("setting_chatbot_send_read_notification")
            .bindSetting("setting_chatbots_store")
            .bindSetting("setting_chatbot_share_my_identity_when_searching")
            .bindSetting("setting_chatbots_use_languages_on_search")
            .bindSetting("setting_reset_chatbots")
    }

    /**
     * Verifies the notification for the chatbot message and then runs the notification action.
     */
    @JvmStatic
    fun sendChatbotMessage(routeLock: NotificationHandler?, info: ChatbotMessage, notificationsImportant: Boolean) {
        val params = EventParams<ChatbotMessage>(info, notificationsImportant, true, routeLock, null, null)
        // The action is attached with whenReady, so it runs once the result of verify is available
        // rather than immediately.
        requestHelper.verify(params)
            .whenReady(ChatbotNotificationAction(routeLock, info, notificationsImportant))
    }

    @Keep
    @JvmStatic
    fun subscribeNotifications() {
        UiLog.debug("ChatbotsManager", "subscribeNotifications", "")
        COMLibApp.comLibInstance().apis().conversation().subscribeIncomingChatbotMessageEvent(ChatbotEventListener(0))
        COMLibApp.comLibInstance().apis().conversation().subscribeChatbotMessageUpdatedEvent(ChatbotCallback(1))
    }

    @Keep
    @JvmStatic
    fun getInstance(): ChatbotsManagerImpl {
        // Double-checked locking: the unlocked check skips the lock once an instance exists. The
        // second check inside the lock stops two threads that both saw null from each building
        // one, and @Volatile makes the published reference visible to other threads.
        if (instance == null) {
            synchronized(ChatbotsManager::class.java) {
                if (instance == null) {
                    ProviderSettingsHelper.verifyAssertionsEnabled(ChatbotsModule.MODULE)
                    instance = ChatbotsManagerImpl()
                }
            }
        }
        return instance!!
    }

    /**
     * Clears the cached chatbot state and drops the ChatbotsManagerImpl instance.
     */
    @Keep
    @JvmStatic
    fun resetModule() {
        // Reads the field once into a local so the whole reset works on one instance. With no
        // instance nothing is cleared, including the static ChatbotUriConverter caches.
        val chatbotsManagerImpl = instance
        if (chatbotsManagerImpl != null) {
            chatbotsManagerImpl.mChatbotApi.reset()
            chatbotsManagerImpl.mSubscribeStateCache.clear()
            ChatbotUriConverter.uriCache.clear()
            ChatbotUriConverter.serviceIdCache.clear()
            ChatbotUriConverter.cleanUriToServiceId.clear()
            chatbotsManagerImpl.tokenTimestampCache.evictAll()
            chatbotsManagerImpl.anonymizationModeCache.evictAll()
            chatbotsManagerImpl.mPendingMessages.clear()
            val smsCheckerHelper = chatbotsManagerImpl.mChatbotSmsCheckerHelper
            if (smsCheckerHelper != null) {
                UiLog.debug("ChatbotSmsCheckerHelper", "reset", "")
                // Cleared while holding the list's own monitor, so the clear is serialized with
                // any other code that synchronizes on pendingChecks.
                synchronized(smsCheckerHelper.pendingChecks) {
                    smsCheckerHelper.pendingChecks.clear()
                }
            }
            // The old instance is flagged as stopped before the field is cleared; the next
            // getInstance then creates a new ChatbotsManagerImpl.
            chatbotsManagerImpl.isStopped = true
            instance = null
        }
    }

    /**
     * Looks up the media of the first card in a chatbot chat message entry.
     *
     * @param msg chatbot message holding the content media
     * @param historyEntry history entry of the chat message
     *
     * @return the history id of the media, or null if there is none
     */
    @JvmStatic
    fun findMediaHistoryId(msg: ChatbotMessage, historyEntry: HistoryEntry): HistoryID? {
        // Only entries whose history id has entry type 1 are examined; any other type returns
        // null. For a bot content type, the first card's media URL is the key into
        // msg.contentMedia. An empty media list, a null or empty URL, or a URL absent from the map
        // all yield null.
        if (historyEntry.historyId.entryType != 1) {
            return null
        }
        val entryData = (historyEntry as HistoryEntryData<*>).data as ChatMessage
        if (MediaTypeUtils.isBotMessageType(entryData.contenttype)) {
            val mediaUrl = ChatbotChatMessageCache.getInstance().getGeneralCard(entryData.content).getMediaList()
            val card: CardMedia? = if (mediaUrl.isEmpty()) null else mediaUrl[0]
            val mediaUrlName = card?.getMediaUrl()
            if (card != null && mediaUrlName != null && mediaUrlName.isNotEmpty()) {
                return msg.contentMedia[mediaUrlName] as HistoryID?
            }
        }
        return null
    }
}
