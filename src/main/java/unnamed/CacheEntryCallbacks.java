/*
 * Size-bounded cache of resources keyed by transformation key. It measures each entry by the
 * resource's own size, and when an entry is removed it recycles the resource through the
 * listener's load engine on the main thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CacheEntryCallbacks extends BoundedCache implements MemoryStore {

    public MemoryStore.Listener listener;

    public CacheEntryCallbacks(long size) {
        super(size);
    }

    @Override
    public final int sizeOf(@Nullable Object value) {
        CachedResource item = (CachedResource) value;
        // A null value counts as size 1, so it still uses part of the bound.
        return (item == null) ? 1 : item.getSize();
    }

    @Override
    public final void onEntryRemoved(@NonNull Object key, @Nullable Object value) {
        TransformationKey cacheKey = (TransformationKey) key;
        CachedResource resource = (CachedResource) value;
        MemoryStore.Listener listener = this.listener;
		if ((listener != null) && (resource != null)) {
			LoadEngine engine = (LoadEngine) listener;
			ThreadChecks.assertMainThread();
			CallbackHandler callbackHandler = engine.callbackHandler;
			callbackHandler.getClass();
			ThreadChecks.assertMainThread();
			// While a recycle is in progress, a further removal is posted to the handler as
			// message 1 rather than recycled re-entrantly.
			if (callbackHandler.pending) {
				callbackHandler.handler.obtainMessage(1, resource).sendToTarget();
			} else {
				callbackHandler.pending = true;
				resource.recycle();
				callbackHandler.pending = false;
			}
		}
    }

}
