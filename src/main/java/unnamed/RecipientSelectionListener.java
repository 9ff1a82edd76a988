/*
 * Callback invoked with the recipient that was selected, which is never null.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface RecipientSelectionListener {
    void onRecipientSelected(@NonNull String recipient);
}
