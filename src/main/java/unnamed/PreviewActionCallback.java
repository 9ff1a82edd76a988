package unnamed;

import android.os.Bundle;

/**
 * Outcome of a preview action: cancel, a result bundle under a key, or retry.
 */
public interface PreviewActionCallback {
    void onCancel();

    void onResult(@NonNullParam Bundle bundle, @NonNullParam String key);

    void onRetry();
}
