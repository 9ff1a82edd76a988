/*
 * One-shot listener that waits for the chatbot cache to finish loading and then hands a stored
 * link to the activity for processing.
 */
package unnamed;

import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;

public final class ChatbotLoadListener implements ChatbotsLoadedListener {
  public final ExternalIntentReceiverActivity activity;
  public final ChatbotApi chatbotCache;
  public final String link;

  public ChatbotLoadListener(ExternalIntentReceiverActivity activity, ChatbotApi chatbotCache, String link) {
    this.activity = activity;
    this.chatbotCache = chatbotCache;
    this.link = link;
  }

  @Override
  public void onChatbotsLoaded() {
    // Unregistering before processing means a later load notification from this cache will not
    // reach this listener again.
    this.chatbotCache.removeChatbotsLoadedListener(this);
    UiLog.debug(this.activity.logTag, "startChatbotUriProcess.onChatbotsLoaded", "Chatbot cache is ready, can process link.");
    this.activity.processChatbotUri(this.link);
  }
}
