package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Content fragment shown at the bottom of a chat screen; the methods marked UiThread must be
 * called from the main thread.
 */
public interface BottomContentFragment {

    /**
     * Pushes a chat theme change into the fragment.
     */
    @UiThread
    void dispatchEvent(@NonNull ChatTheme theme);

    /**
     * Prompts fragment to update its highlighted UI.
     *
     * @param isEnabled Whether the UI should be highlighted or not
     */
    @UiThread
    void setHighlighted(boolean isEnabled);

    /**
     * Tells whether the fragment can retry its last action.
     */
    @UiThread
    boolean canRetry();

    boolean isMuted();

    boolean isVisible();

    boolean isActive();

    /**
     * Whether the content shows a loading state (the composer asks while it loads the
     * conversation of the chosen recipients). Content that loads nothing, such as a chatbot's
     * persistent menu, never does.
     */
    default boolean isLoading() {
        return false;
    }

    /**
     * Shows or hides the loading state while the composer loads the conversation of the chosen
     * recipients. Optional: content without a loading state (a persistent menu) ignores it.
     */
    @UiThread
    default void setLoading(boolean loading) {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ThreadSafetyHint {
    }
}
