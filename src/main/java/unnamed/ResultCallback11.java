/*
 * Callback contracts. deliver hands over a chip holder together with a mention processor. The
 * nested ActionCallback reports either a cancel, or a success whose image span and string may each
 * be null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public interface ResultCallback11 {
    void deliver(
        @NonNull
        ChatbotChipHolder paramChatbotChipHolder,
        @NonNull
        ChatbotMentionProcessor paramChatbotMentionProcessor);

    public interface ActionCallback {
        void onCancel();

        void onSuccess(@Nullable
                       ImageSpanWithId paramImageSpanWithId,
                       @Nullable
                       String paramString);
    }
}
