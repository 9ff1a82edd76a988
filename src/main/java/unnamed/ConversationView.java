package unnamed;

import androidx.annotation.UiThread;

/**
 * Every method must be called on the UI thread.
 */
public interface ConversationView {
    @UiThread
    void showMessage(@NonNull2 String title, @NonNull2 String message, @NonNull2 TypedBundle typedBundle);

    @UiThread
    boolean canHandle(@NonNull2 String id);

    @UiThread
    @NonNull2
    String getSelectedId();
}
