/*
 * Mutable holder pairing a cached value with its size and timestamp.
 */
package unnamed;

public final class CacheEntry {
    public Object value;
    public int size;
    public long timestamp;

}
