package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The suggestions (suggested replies and actions) of a chatbot message, in the order they are shown.
 */
public final class ReminderList {
    @NonNull
    public final List<ChatbotOption> suggestions;

    public ReminderList(@NonNull List<ChatbotOption> suggestions) {
        this.suggestions = suggestions;
    }
}
