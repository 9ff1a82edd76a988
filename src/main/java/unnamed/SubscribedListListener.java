package unnamed;

/**
 * Receiver of the subscribed ("my bots") list pages of the chatbot store. The store controller
 * (IdFilter) keeps it and posts each loaded or failed page to it on the UI thread; the only such
 * receiver is the My Bots tab (ChatbotMyBotsFragment, through MyBotsView).
 */
public interface SubscribedListListener {
}
