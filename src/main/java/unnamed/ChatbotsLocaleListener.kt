package unnamed

import com.lanretix.android.cmail.chatbots.ChatbotsManager

/**
 * Locale change listener of the chatbots module, registered once with LocaleManagerImpl by
 * ChatbotsManager. The chatbot search languages follow the device locale, so a real language change
 * rebuilds and applies the chatbot configuration, as ChatbotsManagerImpl.onChatbotsLoaded does.
 */
class ChatbotsLocaleListener : LocaleChangeCallback {

    override fun onComplete() {
        // hasLocaleChanged stores the new language, so a change is acted on once.
        if (!ChatbotsUtils.hasLocaleChanged()) {
            return
        }
        // Nothing to reconfigure while the manager is not created; it builds its configuration
        // from the current locale when it starts.
        ChatbotsManager.instance?.applyChatbotConfiguration()
    }
}
