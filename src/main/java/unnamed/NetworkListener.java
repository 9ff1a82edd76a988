package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when the network (address book) reachability that a screen shows has changed.
 */
public interface NetworkListener {
    void onNetworkChanged(@NonNull ProgressStatus status);
}
