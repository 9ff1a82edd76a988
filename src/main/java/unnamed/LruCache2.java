/*
 * Access-ordered LinkedHashMap that drops its least recently used entry once its size exceeds the
 * configured maximum.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache2 extends LinkedHashMap<Object, Object> {

    public final CacheHolder.Config config;

    public LruCache2(final CacheHolder.Config config, final int maxSize) {
        // Here maxSize only sets the initial capacity. Passing true selects access order, so reads
        // move an entry to the end.
        super(maxSize, 0.75F, true);
        this.config = config;
    }

    @Override
    public final boolean removeEldestEntry(final Map.Entry<Object, Object> entry) {
        // The limit comes from config.maxSize on every insertion, not from the constructor
        // argument.
        return size() > config.maxSize;
    }
}
