/*
 * Creates one shared RemoteApi lazily on first use with double-checked locking; the volatile field
 * publishes the finished instance safely to other threads.
 */
package unnamed;

import androidx.annotation.Keep;

public final class LazyInstanceProvider {
    public static volatile RemoteApi sInstance;

    @Keep
    public static RemoteApiService getInstance() {
        if (sInstance == null) {
            synchronized (LazyInstanceProvider.class) {
                if (sInstance == null) {
                    sInstance = new RemoteApi();
                }
            }
        }
        return sInstance;
    }
}
