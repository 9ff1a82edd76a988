package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.HistoryEntry;

/**
 * A chat message history entry that also carries the message's text prepared for display.
 */
public class UiHistoryEntryMessage extends HistoryEntryDataImpl<ChatMessage> {
    @NonNull
    public final UiChatMessage uiChatMessage;

    public UiHistoryEntryMessage(@NonNull HistoryEntry entry, @NonNull ChatMessage message, @NonNull UiChatMessage uiChatMessage) {
        super(entry, message);
        this.uiChatMessage = uiChatMessage;
    }
}
