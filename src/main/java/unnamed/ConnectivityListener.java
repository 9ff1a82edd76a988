package unnamed;

import androidx.annotation.UiThread;

/**
 * A listener to be notified of connectivity changes.
 */
public interface ConnectivityListener {
    /**
     * Called when connectivity status changed.
     *
     * @param isConnected whether there is connectivity
     */
    @UiThread
    boolean onConnectivityChanged(boolean isConnected);
}
