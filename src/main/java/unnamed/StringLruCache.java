/*
 * LRU cache bounded by entry count, since every entry weighs one.
 */
package unnamed;

import android.util.LruCache;

public final class StringLruCache extends LruCache {

	public StringLruCache(int maxSize) {
		super(maxSize);
	}
	
	@Override
	public final int sizeOf(Object key, Object value) {
		return 1;
	}
}
