package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A simple map cache that evicts entries in LRU order
 * when the given size limit is exceeded.
 */
public class SizeBoundedCache<K, V> {
    /**
     * Access order is on, so get and put move an entry to the end. The first entry in iteration is
     * then the least recently used.
     */
    public final LinkedHashMap<K, V> entries = new LinkedHashMap<>(100, 0.75f, true);
    public final long maxSize;
    /**
     * Sum of sizeOf over the stored non-null values.
     */
    public long currentSize;

    public SizeBoundedCache(long maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Returns the object for the given key or null if it doesn't exists in the cache.
     *
     * @param key             The key to search for.
     *
     * @return The object for the given key.
     */
    @Nullable
    public final synchronized V get(@NonNull K key) {
        return entries.get(key);
    }

    /**
     * Return the size of the object given.
     * <p>
     * If the size returned is not smaller than the maximum size, the data will not be cached.
     * </p>
     *
     * @param value The object we return the size for.
     *
     * @return The size of the value.
     */
    public int sizeOf(@Nullable V value) {
        // Counts one per entry by default, so maxSize limits the entry count. With maxSize 3 a
        // fourth put evicts the oldest entry.
        return 1;
    }

    /**
     * Called when an entry is removed.
     *
     * @param key      The removed key.
     * @param oldValue The removed value.
     */
    public void entryRemoved(@NonNull K key, @Nullable V oldValue) {
    }

    /**
     * Store a value in the cache.
     *
     * @param key   The key to be stored.
     * @param value The value to be stored.
     *
     * @return The value previously stored for the key, or {@code null} if there was none or the value was too
     *         large to be cached.
     */
    @Nullable
    public final synchronized V put(@NonNull K key, @Nullable V value) {
        long itemSize = sizeOf(value);
        // A value not smaller than maxSize is never stored and is reported as removed. Any entry
        // already held for the key stays.
        if (itemSize >= maxSize) {
            entryRemoved(key, value);
            return null;
        }

        if (value != null) {
            currentSize += itemSize;
        }

        V oldValue = entries.put(key, value);
        if (oldValue != null) {
            currentSize -= sizeOf(oldValue);
            // Putting an equal value again does not report the old one as removed.
            if (!oldValue.equals(value)) {
                entryRemoved(key, oldValue);
            }
        }
        trimToSize(maxSize);
        return oldValue;
    }

    /**
     * Removes the least recently used entries until the total size is not above the given size.
     *
     * @param maxSize The size to trim to.
     */
    public final synchronized void trimToSize(long maxSize) {
        // Evicts from the head, the least recently used end, until the total fits.
        while (currentSize > maxSize) {
            Iterator<Map.Entry<K, V>> i = entries.entrySet().iterator();
            Map.Entry<K, V> toEvict = i.next();
            V value = toEvict.getValue();
            currentSize -= sizeOf(value);
            K key = toEvict.getKey();

            i.remove();
            entryRemoved(key, value);
        }
    }

}
