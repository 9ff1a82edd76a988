package unnamed;

import androidx.annotation.NonNull;

/**
 * Receives one non-null result.
 */
public interface ResultCallback10 {

    void onResult(@NonNull NotificationKey key);
}
