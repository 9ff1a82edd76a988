/*
 * Callbacks for an app version check: start, a non-null result, or cancellation.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface NewVersionCheckListener {
    void onStart();

    void onResult(@NonNull AppUpgradeNewVersionResponse result);

    void onCancel();
}
