package unnamed;

import android.util.LruCache;

import com.lanretix.android.cmail.locale.LocaleManager;

import java.util.HashSet;

/**
 * Cache class for Java <code>null</code> values.
 * <p>
 * If <code>null</code> values are put, they are stored in an additional hashset instead
 * of the LruCache because <code>LruCache</code> doesn't accept <code>null</code> as a value.
 * Checking if a key is stored and retrieving a value by passing a key are the only features
 * that consider this specialty.
 */

public class NullValueLruCache<K, V> {

  /**
   * The hashset which stores all keys for <code>null</code> values.
   */
  public final HashSet<K> nullValueKeys = new HashSet<>();

  /**
   * The <code>LruCache</code> which stores the key-value pairs for non-null values.
   */
  public final ValueLruCache valueCache;

  /**
   * How many times {@link #get(Object)} method found the key.
   */
  public int hitCount;

  /**
   * How many times {@link #put(Object, Object)} method stored a value.
   */
  public int putCount;

  /**
   * How many times {@link #get(Object)} method did not find the key.
   */
  public int missCount;

  /**
   * maxSize bounds only the non-null entries; the set of null-valued keys has no limit.
   */
  public NullValueLruCache(int maxSize) {

    valueCache = new ValueLruCache(maxSize);
  }

  /**
   * @return <code>true</code> if the specified <code>key</code> exists in the cache,
   * <code>false</code> otherwise; it doesn't matter if the corresponding value is
   * <code>null</code> or not.
   */
  public final boolean containsKey(K key) {

    // A null key is never stored, so it is reported absent without a lookup.
    if (key == null) {
      return false;
    }
    // Going through get on the inner cache also marks the entry as recently used.
    return (nullValueKeys.contains(key) || valueCache.get(key) != null);
  }

  /**
   * Removes all the items.
   */
  public final void clear() {

    nullValueKeys.clear();
    valueCache.evictAll();
  }

  /**
   * @return the cached value for the given key, <code>null</code> if not found.
   */
  public final V get(K key) {

    // A null-valued key counts as a hit even though null is returned, so callers must use
    // containsKey to tell it from a miss.
    if (nullValueKeys.contains(key)) {
      hitCount++;
      return null;
    }
    V value = valueCache.get(key);
    if (value != null) {
      hitCount++;
      return value;
    }
    missCount++;
    return null;
  }

  /**
   * Cache the given value for the given key.
   */
  public final void put(K key, V value) {

    // A null key is reported and ignored; the counters stay unchanged.
    if (key == null) {
      UiLog.reportAssertException(new NullPointerException());
      return;
    }
    putCount++;
    // The two stores are kept disjoint: a key lives in exactly one of them, so a later get cannot
    // return a stale value.
    if (value == null) {
      nullValueKeys.add(key);
      valueCache.remove(key);
    } else {
      nullValueKeys.remove(key);
      valueCache.put(key, value);
    }
  }

  /**
   * @see LruCache#sizeOf(Object, Object)
   *
   * @param value the non-null value to return a size for
   */
  public int sizeOf(V value) {

    // Every value weighs 1 by default, making maxSize an entry count; subclasses may override.
    return 1;
  }

  /**
   * Internal data structure to the non-null values.
   */
  final class ValueLruCache extends LruCache<K, V> {

    public ValueLruCache(int i) {

      super(i);
    }

    @Override
    public final int sizeOf(K key, V value) {

      return NullValueLruCache.this.sizeOf(value);
    }
  }

  @Override
  public final String toString() {

    // Integer rate, truncated: 2 hits out of 3 lookups shows 66.
    int hitPercent = 0;
    final int totalCount = hitCount + missCount;
    if (totalCount != 0) {
      hitPercent = 100 * hitCount / totalCount;
    }
    return String.format(((LocaleManagerImpl) LocaleManager.getInstance()).getLocale(),
        "NullValueLruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
        valueCache.maxSize(),
        hitCount,
        missCount,
        hitPercent);
  }
}
