/*
 * Forwards CallABot results to the UI thread of a ChatInputFormFragment. A chatbot list is posted
 * in an ImageShareUpdateTask with argument 1, and a failure in a DeferredRunnable with argument 0;
 * both carry the same QuickShareAction.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class ListCallbacks implements CallABotListener {
    public final ChatInputFormFragment listener;
    public final QuickShareAction inputFormShareSuggestionsItemsView;

    public ListCallbacks(ChatInputFormFragment chatInputFormFragment, QuickShareAction quickShareAction) {
        listener = chatInputFormFragment;
        inputFormShareSuggestionsItemsView = quickShareAction;
    }

    @Override
    public final void onCallABotChatbots(@NonNull List<Chatbot> itemList) {
        listener.runOnUiThread(new ImageShareUpdateTask(ListCallbacks.this, itemList, inputFormShareSuggestionsItemsView, 1));
    }

    @Override
    public final void onCallABotFailed() {
        listener.runOnUiThread(new DeferredRunnable(0, ListCallbacks.this, inputFormShareSuggestionsItemsView));
    }
}
