/*
 * Glide model loader that turns an ImageUrl into an HttpStreamFetcher. When a cache is present,
 * equal ImageUrl models are folded onto the first instance stored, so repeated requests share one
 * model object. The read timeout comes from the load options. Loaders built by one factory share
 * that factory's cache.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Loads an {@link InputStream} for an image URL.
 */
public final class HttpUrlModelLoader implements ModelLoader<ImageUrl, InputStream>
{
   /**
    * Read timeout option, 2500 by default.
    */
   public static final LoadOption<Integer> TIMEOUT =
         LoadOption.create(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

   @Nullable
   public final SizedCache<ImageUrl, ImageUrl> modelCache;


   public HttpUrlModelLoader(
         @Nullable SizedCache<ImageUrl, ImageUrl> modelCache)
   {
      this.modelCache = modelCache;
   }

   @Override
   public final boolean handles(@NonNull ImageUrl model)
   {
      // Accepts every ImageUrl; there is no filtering by scheme or host.
      return true;
   }

   @Override
   public final ModelLoader.LoadData<InputStream> buildLoadData(@NonNull ImageUrl model,
                                                                int width,
                                                                int height,
                                                                @NonNull LoadOptions options
   )
   {
      SizedCache<ImageUrl, ImageUrl> cache = modelCache;
      if (cache != null)
      {
         SizedCache.SizedCacheKey sizedKey = SizedCache.SizedCacheKey.obtain(model);
         ImageUrl cached = (ImageUrl) cache.cache.get(sizedKey);
         // The lookup key goes back to the shared pool, under the pool's lock, as soon as the
         // lookup is done. That is why the put below obtains a new key instead of reusing this
         // one.
         ArrayDeque pool = SizedCache.SizedCacheKey.POOL;
         synchronized (pool)
         {
            pool.offer(sizedKey);
         }
         if (cached == null)
         {
            cache.cache.put(SizedCache.SizedCacheKey.obtain(model), model);
         }
         else
         {
            model = cached;
         }
      }
      int timeout = options.get(TIMEOUT).intValue();
      // The possibly replaced model is both the load key and what the fetcher reads from.
      return new ModelLoader.LoadData<>(model, new HttpStreamFetcher(model, timeout));
   }

   /**
    * Factory creating loaders that share one model cache.
    */
   public static final class HttpUrlModelLoaderFactory implements LoaderFactory<ImageUrl, InputStream>
   {
      public final SizedCache<ImageUrl, ImageUrl> cache = new SizedCache<>();

      @Override
      @NonNull
      public final ModelLoader<ImageUrl, InputStream> build(
            BinderDelegate multiFactory)
      {
         return new HttpUrlModelLoader(cache);
      }
   }
}
