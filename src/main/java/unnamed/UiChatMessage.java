package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ChatMessage;

/**
 * A chat message with the text that the UI shows for it.
 */
public class UiChatMessage {
    @NonNull
    public final ChatMessage chatMessage;
    @NonNull
    public final String text;

    public UiChatMessage(@NonNull ChatMessage chatMessage, @NonNull String text) {
        this.chatMessage = chatMessage;
        this.text = text;
    }
}
