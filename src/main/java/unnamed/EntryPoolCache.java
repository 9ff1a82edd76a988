/*
 * LRU cache whose evicted keys must be ModelKeyCache.SizedCacheKey instances. Each evicted key is
 * offered back to that class's shared POOL deque while holding the deque's lock.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;

public final class EntryPoolCache extends BaseLruCache {
    public EntryPoolCache(long size) {
        super(size);
    }

    @Override
    public void onEvicted(@NonNull Object key, @Nullable Object value) {
        ModelKeyCache.SizedCacheKey evictedKey = (ModelKeyCache.SizedCacheKey) key;
        ArrayDeque deque = ModelKeyCache.SizedCacheKey.POOL;
        synchronized (deque) {
            deque.offer(evictedKey);
        }
    }
}
