package unnamed;

import androidx.annotation.NonNull;

/**
 * Result of a search of a chatbot by its nickname.
 */
public interface NicknameSearchListener {
    void onNicknameSearchFailed(@NonNull String searchedNickname);

    void onChatbotFound(@NonNull String searchedNickname, @NonNull Chatbot chatbot);
}
