package unnamed;

/**
 * Chatbot store tab opened from the contacts list.
 */
public enum ChatbotCatalogue {
    BASE_CATALOGUE,
    MY_BOTS
}
