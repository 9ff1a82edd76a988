/*
 * Keeps one ChatTheme per conversation in a concurrent map. Each theme is built on first request,
 * either from the app theme's primary colors or, when chatbot messaging is enabled, from the
 * chatbot's encoded theme color. At initialization the object registers itself for app theme
 * changes, remote configuration updates and, when chatbot theme colors are allowed, chatbot
 * transfer events. Each event rebuilds the affected themes and stores them in chatThemes before
 * calling notifyChatThemeListeners, which reads the stored theme back and hands it to every
 * listener subscribed to that conversation.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Base64

import androidx.annotation.ColorRes
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat

import com.airbnb.lottie.R
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.themes.ThemesManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.ConversationId

import java.util.concurrent.ConcurrentHashMap

object ChatThemeManager : RemoteConfig.AvailabilityListener, TransferListener, ThemeListener {

    /**
     * Invoked synchronously from notifyChatThemeListeners on the caller's thread, which is why the
     * callback carries the worker-thread annotation.
     */
    interface ChatThemeListener {
        @WorkerThread
        fun onChatThemeChanged(chatTheme: ChatTheme)
    }

    private val defaultConversationId = ConversationId("00000000000000")

    /**
     * Read by getChatTheme and rewritten by onThemeChanged and onTransferError;
     * notifyChatThemeListeners requires an entry here for any conversation it notifies.
     */
    val chatThemes: ConcurrentHashMap<ConversationId, ChatTheme> = ConcurrentHashMap()

    // Map of conversations and their listeners
    private val chatThemeListeners: AbstractLongListMap<ConversationId, ChatThemeListener> =
        AbstractLongListMap(0)

    /**
     * Holds a color resource id, not a color value; createDefaultTheme resolves it through
     * ContextCompat on every call, and onThemeChanged replaces it when the app theme switches.
     */
    @ColorRes
    private var themePrimaryColor = AttributeManager.INSTANCE.getResourceId(R.attr.colorPrimary)

    @ColorRes
    private var themePrimaryDarkColor = AttributeManager.INSTANCE.getResourceId(R.attr.colorPrimaryDark)

    var chatbotThemeColorEnabled = false

    /**
     * Built lazily by getDefaultChatTheme and reset to null on a theme change, so the next call
     * picks up the new colors.
     */
    private var cachedChatbotTheme: ChatTheme? = null

    init {
        (ThemesManager.getInstance() as ThemesManagerImpl).subscribeThemeChanges(this)

        RemoteConfig.instance.addListener(this)

        // Chatbot theme colors are enabled only when the remote flag (default true), chatbot
        // messaging and a non-empty service provider id list all hold; onConfigurationUpdated
        // repeats the same test later.
        if (RemoteConfig.instance.getBoolean("/application/serviceproviderext/chatbot/allowthemecolour", true) &&
            ServiceFeatures.isChatbotMsgTechEnabled() &&
            !RemoteConfig.instance.getServiceProviderIds().isEmpty()
        ) {
            chatbotThemeColorEnabled = true
            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi
                .addTransferListener(this)
        }
    }

    fun createDefaultTheme(conversationId: ConversationId): ChatTheme {
        val context: Context = COMLibApp.getContext()
        return ChatTheme(
            conversationId = conversationId,
            primaryColor = ContextCompat.getColor(context, themePrimaryColor),
            primaryDarkColor = ContextCompat.getColor(context, themePrimaryDarkColor),
            isCustomTheme = false
        )
    }

    @JvmStatic
    fun getChatTheme(conversationId: ConversationId): ChatTheme {
        val chatTheme = chatThemes[conversationId]

        // On a cache miss, a conversation without chatbot messaging gets the app default.
        // Otherwise the chatbot theme is computed, and that falls back to the default when the
        // chatbot has no usable color. The result is stored so later calls return the same
        // instance.
        return if (chatTheme != null) {
            chatTheme
        } else {
            val createdChatTheme = if (!ServiceFeatures.isChatbotMsgTechEnabled()) {
                createDefaultTheme(conversationId)
            } else {
                val chatbot: Chatbot = ChatbotsUtils.getChatbotForConversation(conversationId)
                createChatbotTheme(conversationId, chatbot)
            }
            chatThemes[conversationId] = createdChatTheme
            createdChatTheme
        }
    }

    @JvmStatic
    fun getDefaultChatTheme(): ChatTheme {
        return cachedChatbotTheme ?: createDefaultTheme(defaultConversationId)
            .also { cachedChatbotTheme = it }
    }

    private fun createChatbotTheme(
        conversationId: ConversationId,
        chatbot: Chatbot
    ): ChatTheme {

        // Resolves the chatbot color to an ARGB int, with 0 meaning no color. The theme color is
        // Base64-decoded, trimmed and parsed by Color.parseColor; a disabled remote flag, an empty
        // value or any decode or parse exception all yield 0.
        val chatbotSetColor =
            if (RemoteConfig.instance.getBoolean("/application/serviceproviderext/chatbot/allowthemecolour", true)) {
                val themeColor = chatbot.themeColor
                if (!TextUtils.isEmpty(themeColor)) {
                    try {
                        val decodedString = String(Base64.decode(themeColor, 0)).trim()

                        if (!TextUtils.isEmpty(decodedString)) {
                            Color.parseColor(decodedString)
                        } else {
                            0
                        }
                    } catch (e: Exception) {
                        UiLog.error("ChatbotsUtils", "parseChatbotThemeColor", "Error parsing color$e")
                        0
                    }
                } else {
                    0
                }
            } else {
                0
            }

        val currentChatTheme = chatThemes[conversationId]

        // If the stored theme already has this primary color, the same instance is returned, so
        // onTransferError finds it equal to the stored entry and skips notifying. Example: decoded
        // "#3366CC" parses to 0xFF3366CC; a stored theme with that primary color comes back
        // unchanged.
        return if (currentChatTheme != null && chatbotSetColor == currentChatTheme.primaryColor) {
            /* Chatbot's color is the same as the current one. Return the cached chat theme. */
            LogHelper.debug("Chatbot color = current chat color =  [#", Integer.toHexString(chatbotSetColor), "]. Returning cached chatTheme.", "ChatThemeManager", "loadChatbotTheme")
            currentChatTheme
        } else if (chatbotSetColor == 0) {
            UiLog.debug("ChatThemeManager", "loadChatbotTheme",
                "Chatbot has no theme color. Loading chat default theme color.")
            createDefaultTheme(conversationId)
        } else {
            UiLog.debug("ChatThemeManager", "createChatbotThemeColors",
                "Creating chat custom theme color [#${Integer.toHexString(chatbotSetColor)}]")
            // A real chatbot color becomes a custom theme whose dark variant is the color blended
            // with black at 0.5; the isCustomTheme flag keeps it out of the rebuild in
            // onThemeChanged.
            ChatTheme(
                conversationId = conversationId,
                primaryColor = chatbotSetColor,
                primaryDarkColor =
                ColorStateLists.blendColors(chatbotSetColor, Color.BLACK, 0.5f),
                isCustomTheme = true
            )
        }
    }

    fun notifyChatThemeListeners(conversationId: ConversationId) {
        val chatThemeListeners = chatThemeListeners.get(conversationId)
        if (ListUtils2.isNullOrEmpty(chatThemeListeners)) {
            UiLog.debug(
                "ChatThemeManager",
                "notifyChatThemeListenersForConversationId",
                "No chat theme listeners for $conversationId. Discarding event.")
            return
        }

        // Callers store the theme before notifying, so a missing entry throws here.
        val chatTheme = chatThemes[conversationId]!!

        UiLog.debug("ChatThemeManager", "notifyChatThemeListenersForConversationId",
            "Notifying listeners of a new $chatTheme"
        )

        chatThemeListeners!!.forEach { it.onChatThemeChanged(chatTheme) }
    }

    @JvmStatic
    fun subscribeEventChatThemeUpdated(
        conversationId: ConversationId,
        listener: ChatThemeListener
    ) {
        UiLog.debug(
            "ChatThemeManager",
            "subscribeEventChatThemeUpdated",
            "$listener -> $conversationId"
        )

        chatThemeListeners.add(conversationId, listener)
    }

    @JvmStatic
    fun unsubscribeEventChatThemeUpdated(
        conversationId: ConversationId,
        listener: ChatThemeListener
    ) {
        val listenerMap = chatThemeListeners.map
        val listenerList = listenerMap[conversationId]
        // remove returns false when the listener was not registered, so the key is dropped only
        // when an actual removal empties the list; notifyChatThemeListeners then sees no entry
        // rather than an empty one.
        if (listenerList != null && listenerList.remove(listener) && listenerList.isEmpty()) {
            listenerMap.remove(conversationId)
        }
        UiLog.debug(
            "ChatThemeManager",
            "unsubscribeEventChatThemeUpdated",
            "$listener -> $conversationId"
        )
    }

    override fun onConfigurationUpdated(config: Configuration, success: Boolean) {
        // The flag is recomputed inside a task submitted through SettingAction rather than on the
        // callback's thread; the config and success arguments are not read.
        val task = WmcTask.TaskBuilder("ChatThemeManager.onConfigurationUpdated")
        task.runnable = Runnable {
            chatbotThemeColorEnabled =
                RemoteConfig.instance.getBoolean("/application/serviceproviderext/chatbot/allowthemecolour", true) &&
                        ServiceFeatures.isChatbotMsgTechEnabled() &&
                        !RemoteConfig.instance.getServiceProviderIds().isEmpty()
            if (chatbotThemeColorEnabled) {
                (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi
                    .addTransferListener(this@ChatThemeManager)
            }
        }
        SettingAction.submitTask(task)
    }

    override fun onThemeChanged() {
        UiLog.debug("ChatThemeManager", "onThemeChanged",
            "New theme detected. Clearing cache...")

        // The resource ids are refreshed first so that every default theme rebuilt below uses the
        // new app theme.
        AttributeManager.INSTANCE
            .getResourceId(R.attr.colorPrimary)
            .apply {
                themePrimaryColor = this
            }

        AttributeManager.INSTANCE
            .getResourceId(R.attr.colorPrimaryDark)
            .apply {
                themePrimaryDarkColor = this
            }

        cachedChatbotTheme = null

        // filter returns a new map, so writing into chatThemes does not disturb this iteration.
        // Only non-custom themes are rebuilt, and each rebuilt conversation is notified.
        chatThemes.filter { !it.value.isCustomTheme }.forEach {
            chatThemes[it.key] = createDefaultTheme(conversationId = it.key)
            notifyChatThemeListeners(it.key)
        }
    }

    override fun onTransferError(chatbot: Chatbot) {
        // The chatbot's service id is converted to a URI and then to a conversation id; a service
        // id that cannot be converted ends the call before any theme work.
        val chatbotUri = ChatbotUriConverter.serviceIdToUri(chatbot.serviceId)

        if (chatbotUri == null) {
            UiLog.debug("ChatThemeManager", "onChatbotChanged",
                "Received chatbot with invalid URI. Discarding event.")
            return
        }

        val conversationId = ConversationIdMapper.fromUri(chatbotUri)!!

        LogHelper.debug("Received chatbot ", chatbot.serviceId, ". Checking for theme color changes...", "ChatThemeManager", "onChatbotChanged")

        val newChatTheme = createChatbotTheme(conversationId, chatbot)

        // Repeated events for an unchanged color are dropped here, so listeners are called only
        // when the stored theme actually changes.
        if (chatThemes[conversationId] == newChatTheme) {
            UiLog.debug("ChatThemeManager", "onChatbotChanged",
                "Chat theme remained the same. Discarding duplicated event. ")
            return
        }

        chatThemes[conversationId] = newChatTheme
        notifyChatThemeListeners(conversationId)
    }

    override fun onTransferStatusChanged(
        serviceId: String,
        status: Int,
        error: Boolean
    ) {
    }
}
