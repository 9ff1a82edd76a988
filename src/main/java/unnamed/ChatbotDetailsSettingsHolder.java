package unnamed;

import androidx.annotation.NonNull;

/**
 * Setting of the chatbot details that adds the chatbot to the contacts; it shows a loading state
 * while the chatbot's icon is loaded.
 */
public interface ChatbotDetailsSettingsHolder {

    @NonNull
    Chatbot getChatbot();

    boolean isLoading();

    void setLoading(boolean loading);
}
