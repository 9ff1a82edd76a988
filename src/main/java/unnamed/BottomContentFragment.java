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

    @Retention(RetentionPolicy.SOURCE)
    @interface ThreadSafetyHint {
    }
}
