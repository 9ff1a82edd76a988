package unnamed;

import android.util.LruCache;

import java.util.List;

public final class ListLruCache extends LruCache<String, List> {

	public ListLruCache(int maxSize) {
		super(maxSize);
	}

	/**
	 * OVERRIDE METHODS
	 **/

	@Override
	public int sizeOf(String key, List value) {
		// Size counts entries, so maxSize is the number of cached lists, not their length.
		return 1; // each entry counts as one
	}
}
