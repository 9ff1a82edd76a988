/*
 * UI-thread contract for a conversation screen: show a titled message with a bundle, tell whether
 * an id is handled, and give the selected id.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public interface ConversationView {
    @UiThread
    void showMessage(@NonNull String title, @NonNull String message, @NonNull TypedBundle typedBundle);

    @UiThread
    boolean canHandle(@NonNull String id);

    @UiThread
    @NonNull
    String getSelectedId();
}
