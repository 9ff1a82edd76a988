package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Success twin of DeferredRunnable kind 0 for the call-a-bot search of the input form
 * (ListCallbacks): the quick share action is enabled with the given state when the search found
 * chatbots and disabled (state 0) when it found none; then the quick share row is refreshed.
 */
public final class ImageShareUpdateTask implements Runnable {
    public final ListCallbacks holder;
    public final List<Chatbot> chatbots;
    public final QuickShareAction action;
    public final int enabledState;

    public ImageShareUpdateTask(@NonNull ListCallbacks holder, @NonNull List<Chatbot> chatbots,
                                @NonNull QuickShareAction action, int enabledState) {
        this.holder = holder;
        this.chatbots = chatbots;
        this.action = action;
        this.enabledState = enabledState;
    }

    @Override
    public void run() {
        action.quickShareState = chatbots.isEmpty() ? 0 : enabledState;
        holder.listener.quickShareAdapter.refresh();
    }
}
