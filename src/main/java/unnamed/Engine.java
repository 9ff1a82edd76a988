/*
 * Ties together the memory cache, the weakly referenced active resources, the job tracker and two
 * pools of reusable jobs. The constructor registers the engine as listener on both the active
 * resources and the cache. When an active resource is released on the main thread, its weak
 * reference is dropped and the resource is either put into the memory cache or recycled. Decode
 * jobs get the disk cache through a provider that creates it lazily on first use.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pools;

import java.io.File;

/**
 * Holds the resource cache, the active resources and the pools of engine and decode jobs.
 */
public final class Engine implements Marker, ResourceCache.ResourceRemovedListener, EngineResource.ResourceListener {

	/**
	 * Level 2 is Log.VERBOSE, so timing logs are written only when verbose logging is enabled for
	 * the "Engine" tag.
	 */
	public static final boolean loggable = Log.isLoggable("Engine", 2);

	public final ResourceCache cache;

	public final ActiveResources activeResources;

	public final AppContextHolder jobs;

	public final DecodeJobPool decodeJobPool;

	public final EngineJobFactory jobFactory;

	public final JobTracker jobTracker;

	public final CallbackHandler callbackHandler;

	public Engine(CacheEntryCallbacks cache,  DiskCacheConfig diskCacheFactory,
	              ExecutorProvider diskCacheExecutor, ExecutorProvider sourceExecutor, ExecutorProvider unlimitedExecutor, ExecutorProvider animationExecutor)
	{
		this.cache = cache;
		DiskCacheProviderImpl diskCacheProvider = new DiskCacheProviderImpl(diskCacheFactory);
		activeResources = new ActiveResources();
		activeResources.listener = this;
		jobs = new AppContextHolder();
		jobTracker = new JobTracker();
		jobFactory = new EngineJobFactory(diskCacheExecutor, sourceExecutor, unlimitedExecutor, animationExecutor, this);
		decodeJobPool = new DecodeJobPool(diskCacheProvider);
		callbackHandler = new CallbackHandler();
		cache.removedListener = this;
	}

	@Override
	public void onResourceReleased(TransformationKey key, EngineResource<?> resource) {
		ThreadUtils.assertMainThread();
		// Removing and clearing the weak reference stops the resource from being found as active,
		// and nulling its resource field drops the ref's strong hold on it.
		ActiveResources.ResourceWeakRef ref = activeResources.refs.remove(key);
		if (ref != null)
		{
			ref.resource = null;
			ref.clear();
		}
		Resource<?> cached;
		if (resource.isCacheable)
		{
			// Cacheable resources go back into the memory cache under the same key instead of
			// being recycled.
			cached = ((CacheEntryCallbacks) cache).put(key, resource);
		}
		else {
			CallbackHandler callback = callbackHandler;
			callback.getClass();
			ThreadUtils.assertMainThread();
			// A release that arrives while another resource is being recycled is posted to the
			// handler as message 1 instead of recycling inside that call; otherwise the flag
			// guards a direct recycle.
			if (callback.pending) {
				callback.handler.obtainMessage(1, resource).sendToTarget();
			} else {
				callback.pending = true;
				resource.recycle();
				callback.pending = false;
			}
		}
	}

	/**
	 * Pools decode jobs, keeping at most 150 idle ones; each new job gets the disk cache provider
	 * and this same pool.
	 */
	@VisibleForTesting
	public static final class DecodeJobPool {
		public final DecodeJob.DiskCacheProvider diskCacheProvider;

		public final FactoryPools.Pool pool;

		public int count;

		public DecodeJobPool(DiskCacheProviderImpl diskCacheProvider) {
			// The factory reads the pool and provider at creation time, so building it before
			// those fields are assigned is fine; create runs only when the pool is empty.
			FactoryPools.Factory factory = new FactoryPools.Factory() {
				public final Object create() {
					DecodeJobPool poolRef = DecodeJobPool.this;
					DecodeJob.DiskCacheProvider provider = poolRef.diskCacheProvider;
					FactoryPools.Pool jobPool = poolRef.pool;
					DiskCacheProviderImpl impl = (DiskCacheProviderImpl) provider;
					return new DecodeJob<>(impl, jobPool);
				}
			};
			Pools.SimplePool pool = new Pools.SimplePool<>(150);
			FactoryPools.Resetter resetter = FactoryPools.NO_OP_RESETTER;
			this.pool = new FactoryPools.Pool<>(pool, factory, resetter);
			this.diskCacheProvider = diskCacheProvider;
		}
	}

	/**
	 * Pools engine jobs, keeping at most 150 idle ones; each new job is given the four executors,
	 * the engine as listener and this pool.
	 */
	@VisibleForTesting
	public static final class EngineJobFactory {
		public final ExecutorProvider animationExecutor;

		public final ExecutorProvider diskCacheExecutor;

		public final Marker listener;

		public final FactoryPools.Pool pool;

		public final ExecutorProvider sourceExecutor;

		public final ExecutorProvider unlimitedExecutor;

		public EngineJobFactory(ExecutorProvider diskCacheExecutor, ExecutorProvider sourceExecutor,
		                        ExecutorProvider unlimitedExecutor, ExecutorProvider animationExecutor, Marker listener)
		{
			FactoryPools.Factory factory = new FactoryPools.Factory() {
				@Override
				public final Object create() {
					EngineJobFactory factoryRef = EngineJobFactory.this;
					ExecutorProvider diskCacheExecutor = factoryRef.diskCacheExecutor;
					ExecutorProvider sourceExecutor = factoryRef.sourceExecutor;
					ExecutorProvider unlimitedExecutor = factoryRef.unlimitedExecutor;
					ExecutorProvider animationExecutor = factoryRef.animationExecutor;
					Marker listener = factoryRef.listener;
					FactoryPools.Pool jobPool = factoryRef.pool;
					return new EngineJob<>(diskCacheExecutor, sourceExecutor, unlimitedExecutor, animationExecutor, listener, jobPool);
				}
			};
			Pools.SimplePool pool = new Pools.SimplePool<>(150);
			FactoryPools.Resetter resetter = FactoryPools.NO_OP_RESETTER;
			this.pool = new FactoryPools.Pool<>(pool, factory, resetter);
			this.diskCacheExecutor = diskCacheExecutor;
			this.sourceExecutor = sourceExecutor;
			this.unlimitedExecutor = unlimitedExecutor;
			this.animationExecutor = animationExecutor;
			this.listener = listener;
		}
	}

	/**
	 * Creates the disk cache once with double-checked locking; the field is volatile so a cache
	 * built on one thread is seen fully built by others.
	 */
	public static final class DiskCacheProviderImpl implements DecodeJob.DiskCacheProvider {
		public volatile DiskCache diskCache;
		public final DiskCache.Factory diskCacheFactory;

		public DiskCacheProviderImpl(DiskCacheConfig diskCacheFactory) {
			this.diskCacheFactory = diskCacheFactory;
		}

		public final DiskCache getDiskCache() {
			if (diskCache == null) {
				synchronized (this) {
					if (diskCache == null) {
						// The cache directory is the context's cache dir, plus the configured
						// subdirectory when one is set.
						DiskCacheDirectory directory = (DiskCacheDirectory) ((DiskCacheFactory) diskCacheFactory).directory;
						File cacheDir = directory.context.getCacheDir();
						DiskLruCache fallback = null;
						if (cacheDir == null) {
							cacheDir = null;
						} else {
							String subdirectory = directory.subdirectoryName;
							if (subdirectory != null) {
								cacheDir = new File(cacheDir, subdirectory);
							}
						}
						// mkdirs returns false for a directory that already exists, so an existing
						// directory is accepted too; any other result leaves the fallback null.
						diskCache = (cacheDir != null && (cacheDir.mkdirs() || (cacheDir.exists() && cacheDir.isDirectory())))
								? new DiskLruCache(cacheDir)
								: fallback;
					}
					// When no directory could be used, a ContentUriHelper stands in as the disk
					// cache.
					if (diskCache == null) {
						diskCache = new ContentUriHelper();
					}
				}
			}
			return diskCache;
		}
	}

	/**
	 * Builds the message as prefix, " in ", the formatted elapsed time, "ms, key: " and the key,
	 * and writes it at verbose level.
	 */
	public static void logTiming(String messagePrefix, long elapsed, CacheKey key) {
		Log.v("Engine", TimeUtils.newBuilder(messagePrefix, " in ").append(TimeFormatter.elapsedMillis(elapsed))
				.append("ms, key: ")
				.append(key)
				.toString());
	}

	/**
	 * Pairs a request callback with the engine job it is attached to.
	 */
	public static final class CallbackPair {

		public final RequestCallback callback;
		public final EngineJob<?> job;

		public CallbackPair(RequestCallback callback, EngineJob<?> job) {
			this.callback = callback;
			this.job = job;
		}
	}
}
