/*
 * Receives the result of a chatbot information request for a ChatbotDetailsFragment and passes it
 * on to that fragment.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Listen to callbacks to chatbot changes.
 */
public final class ChatbotListener implements PendingChatbotCallback {

    public final ChatbotDetailsFragment chatbotDetailsFragment;

    public ChatbotListener(@NonNull final ChatbotDetailsFragment chatbotDetailsFragment) {
        this.chatbotDetailsFragment = chatbotDetailsFragment;
    }

    /**
     * On success, the fragment's chatbot is replaced before the UI task is posted.
     */
    @Override
    public final void onGetChatbotInformationSuccess(@NonNull final Chatbot chatbot) {
        // Update chatbot instance
        chatbotDetailsFragment.chatbot = chatbot;

        // Update UI
        chatbotDetailsFragment.runOnUiThread(new ChatbotUpdatedRunnable(this, 3));
    }

    @Override
    public final void onGetChatbotInformationFailed(@NonNull String chatbotId, int error) {
        // A failure leaves the chatbot unchanged and only posts UI work.
        chatbotDetailsFragment.runOnUiThread(new ActionRunnable(this, 4));
    }
}
