package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;

public final class AssetUriLoader<Data> implements ModelLoader {
   private static final int ASSET_PREFIX_LENGTH = "file:///android_asset/".length();
   public final AssetManager assetManager;
   public final AssetFetcherFactory<Data> factory;

   public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
      this.assetManager = assetManager;
      this.factory = factory;
   }

   @Override
   public final LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull LoadOptions options) {
      // Expects a Uri for which handles returned true; the substring assumes the string begins
      // with exactly that prefix.
      Uri asset = (Uri) model;
      String assetPath = asset.toString().substring(ASSET_PREFIX_LENGTH);
      // The cache key is derived from the full Uri rather than from the stripped path.
      ByteArrayKey2 key = new ByteArrayKey2(asset);
      return new LoadData<>(key, this.factory.createFetcher(this.assetManager, assetPath));
   }

   @Override
   public final boolean handles(@NonNull Object model) {
      Uri uri = (Uri) model;
      boolean handled;
      if ("file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0))) {
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, AssetFetcherFactory<ParcelFileDescriptor> {
      public final AssetManager assetManager;

      public  AssetFileDescriptorFactory(AssetManager assetManager) {
         this.assetManager = assetManager;
      }

      @Override
      public final DataFetcher<ParcelFileDescriptor> createFetcher(AssetManager manager, String path) {
         // Uses the manager passed in by the loader; the loader passes the same manager this
         // factory gave it.
         return new ParcelFileDescriptorFetcher(manager, path);
      }

      @Override
      @NonNull
      public final ModelLoader<Uri, ParcelFileDescriptor> build(BinderDelegate unused) {
         // The argument is ignored; this factory is passed back in as the loader's fetcher
         // factory.
         return new AssetUriLoader<>(this.assetManager, this);
      }
   }

   /**
    * Lets one loader class serve several data types; only the fetcher differs.
    */
   public interface AssetFetcherFactory<Data> {
      DataFetcher<Data> createFetcher(AssetManager manager, String path);
   }

   public static final class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>, AssetFetcherFactory<InputStream> {
      public final AssetManager assetManager;

      public  AssetStreamFactory(AssetManager assetManager) {
         this.assetManager = assetManager;
      }

      @Override
      public final DataFetcher<InputStream> createFetcher(AssetManager manager, String path) {
         return new AssetStreamFetcher(manager, path);
      }

      @Override
      @NonNull
      public final ModelLoader<Uri, InputStream> build(BinderDelegate unused) {
         return new AssetUriLoader<>(this.assetManager, this);
      }
   }
}
