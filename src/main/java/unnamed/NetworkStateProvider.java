package unnamed;

import androidx.annotation.NonNull;

/**
 * Source of the device's mobile network state.
 */
public abstract class NetworkStateProvider {
    public static volatile NetworkStateProvider sInstance;

    @NonNull
    public static NetworkStateProvider getInstance() {
        if (sInstance == null) {
            synchronized (NetworkStateProvider.class) {
                if (sInstance == null) {
                    sInstance = new NetworkStateProviderImpl();
                }
            }
        }
        return sInstance;
    }
}
