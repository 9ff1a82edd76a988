package unnamed;

import androidx.annotation.NonNull;

/**
 * Callbacks for one request, from start to a result or a cancel.
 */
public interface ResultListener8 {
    void onStart();

    /**
     * Result is marked non-null.
     */
    void onResult(@NonNull AppUpgradeNewVersionResponse result);

    void onCancel();
}
