/*
 * Callback contract with ten event methods covering status, timeout, batch updates, loaded items,
 * identity, enabled and visible state, progress, errors and results. Most of them hand the
 * implementer a callback or handler to act on.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;

public interface ResultAttachment {
    void onStatusChanged(@NonNull FileOperationCallback callback);

    void onTimeout(long timeout, @NonNull PendingOperationListener listener);

    /**
     * The set and list use raw types, so their element types are not checked at compile time.
     */
    void onBatchUpdate(@NonNull HashSet messageIds, @NonNull ArrayList list, @NonNull ResizeOptionCallback resizeOptionCallback);

    void onItemsLoaded(int operationId, @NonNull ArrayList sortedItems, @NonNull TransferUriCallback transfer);

    void onIdentityChanged(@NonNull SendResult result, @NonNull String value);

    void onEnabledChanged(boolean enabled, @NonNull Refreshable refreshable);

    void onProgressReported(long current, boolean refreshing, @NonNull ResizeWarningCallback callback);

    void onError(@NonNull FileConfirmCallback callback);

    void onResultReceived(@NonNull TransferConfirmationHandler handler);

    void onVisibleChanged(boolean visible);
}
