/*
 * LRU cache of bitmap drawables keyed by string, sized in kilobytes and capped at 5120 KB.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import androidx.collection.LruCache;

import java.lang.ref.SoftReference;

public final class DrawableLruCache extends LruCache<String, BitmapDrawable> {
	public final DrawableCache owner;

	public DrawableLruCache(DrawableCache owner) {
		super(5120);
		this.owner = owner;
	}

	@Override
	public final int sizeOf(String key, BitmapDrawable drawable) {
		// Example: a 3000-byte bitmap counts as 2 by integer division. Anything under 1024 bytes
		// gives 0, which counts as 1, so every entry has a positive size.
		int size = (drawable.getBitmap().getAllocationByteCount() / 1024);
		switch (size) {
			case 0: return 1;
			default: return size;
		}
	}

	@Override
	public final void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
		// Runs on eviction and on replacement alike. SyncBitmapDrawable entries get
		// setSuspended(false); any other removed drawable has its bitmap added to the owner's soft
		// reference list.
		if (SyncBitmapDrawable.class.isInstance(oldValue)) {
			((SyncBitmapDrawable) oldValue).setSuspended(false);
		} else {
			owner.softReferences.add(new SoftReference<>(oldValue.getBitmap()));
		}
	}
}
