/*
 * A callback with three outcomes: cancel, retry, or a result delivered as a non-null Bundle with a
 * key.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.os.Bundle;

public interface PreviewActionCallback {
    void onCancel();

    void onResult(@NonNull Bundle bundle, @NonNull String key);

    void onRetry();
}
