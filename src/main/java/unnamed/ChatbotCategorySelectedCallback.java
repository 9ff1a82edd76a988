/*
 * Receives the non-null NotificationKey delivered through onResult.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ChatbotCategorySelectedCallback {

    void onResult(@NonNull NotificationKey key);
}
