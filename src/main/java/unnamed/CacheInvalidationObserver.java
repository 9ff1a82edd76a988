package unnamed;

import android.database.ContentObserver;

/**
 * Observer for content changes. When such a change occurs the cached data is dropped and
 * the registered listeners are notified.
 */
public final class CacheInvalidationObserver extends ContentObserver {

    public final ConfigurationContentLoader cache;

    public CacheInvalidationObserver(ConfigurationContentLoader cache) {
        // Passing a null handler makes onChange run on the thread that delivers the notification.
        super(null);
        this.cache = cache;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Dropping the cache and bumping the version happen together under the loader lock.
        synchronized (cache.lock) {
            cache.cachedValues = null;
            ConfigurationCache.version.incrementAndGet();
        }
        // Listeners are notified under the loader's monitor, outside the value lock.
        synchronized (cache) {
            for (CacheChangeListener listener : cache.listeners) {
                listener.onCacheChanged();
            }
        }
    }
}
