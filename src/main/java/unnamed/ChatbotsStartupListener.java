/*
 * On completion, reapplies the chatbot configuration through the manager only when ChatbotsUtils
 * reports a locale change; otherwise it does nothing.
 */
package unnamed;

import com.lanretix.android.cmail.chatbots.ChatbotsManager;

/**
 * Callback to refresh chatbots.
 */
public final class ChatbotsStartupListener implements LocaleChangeCallback {

	@Override
	public final void onComplete() {
		ChatbotsManagerImpl instance = ChatbotsManager.instance;
		if (ChatbotsUtils.hasLocaleChanged()) {
			ChatbotsManager.getInstance().applyChatbotConfiguration();
		}
	}
}
