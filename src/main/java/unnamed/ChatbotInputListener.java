package unnamed;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Handles the terms link of the chatbot input: opens the chatbot's terms and conditions page.
 */
public final class ChatbotInputListener implements MessageLinkOptions {

    public final ChatbotChatInputFormFragment fragment;

    public ChatbotInputListener(ChatbotChatInputFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onViewAction(@NonNull View view, @NonNull LinkSpan span) {
        ChatbotChatInputFormFragment host = fragment;
        // A chatbot without a terms page has nothing to open.
        if (TextUtils.isEmpty(host.hintText)) {
            UiLog.warn("ChatbotChatInputFormFragment", "onTermsClicked", "No terms and conditions url");
        } else {
            host.chatThemeHelper.openUrl(host.requireContext(), host.hintText);
        }
        // Returns true for both actions, consuming them so default link handling never runs.
        return true;
    }

    @Override
    public final boolean onSpanTouched(@NonNull Spannable spannable, int start, int end) {
        return true;
    }
}
