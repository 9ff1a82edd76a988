package unnamed;

import android.text.Spannable;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Handles links in the chatbot input by showing the hint.
 */
public final class ChatbotInputListener implements MessageLinkOptions {

    public final ChatbotChatInputFormFragment fragment;

    public ChatbotInputListener(ChatbotChatInputFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onViewAction(@NonNull View view, @NonNull LinkSpan span) {
        ChatbotChatInputFormFragment host = fragment;
        host.chatThemeHelper.showHint(host.requireContext(), host.hintText);
        // Returns true for both actions, consuming them so default link handling never runs.
        return true;
    }

    @Override
    public final boolean onSpanTouched(@NonNull Spannable spannable, int start, int end) {
        return true;
    }
}
