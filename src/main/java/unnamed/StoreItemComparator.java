package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Tells whether a rebuilt store row shows the same as the row already in a list, so unchanged rows
 * are kept rather than replaced.
 */
public final class StoreItemComparator {

    private StoreItemComparator() {
    }

    /**
     * Two package rows are the same when their package version and state are (ActionHolder.equals).
     */
    public static boolean samePackageItem(@Nullable ActionHolder one, @Nullable ActionHolder two) {
        return Objects.equals(one, two);
    }

    /** Two chatbot rows are the same when the bot's shown data and subscribe state are (ChatbotItem.equals). */
    public static boolean sameChatbotItem(@Nullable ChatbotItem one, @Nullable ChatbotItem two) {
        return Objects.equals(one, two);
    }
}
