/*
 * Model loader that returns the model itself as the loaded data. It accepts every model, and its
 * fetcher hands the model straight to the callback with nothing to cancel or release. The factory
 * always returns the one shared loader instance.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
   /**
    * Shared across all model types; the loader has no fields.
    */
   public static final IdentityModelLoader<?> INSTANCE = new IdentityModelLoader<>();

   @Override
   public final LoadData<Model> buildLoadData(@NonNull Model model, int width, int height, @NonNull LoadOptions options) {
      // The cache key is built from the model itself.
      return new LoadData<>(new ByteArrayKey2(model), new ModelDataFetcher<>(model));
   }

   @Override
   public final boolean handles(@NonNull Model model) {
      return true;
   }

   public static final class ModelDataFetcher<Model> implements DataFetcher<Model> {
      public final Model model;

      public ModelDataFetcher(Model model) {
         this.model = model;
      }

      @Override
      public final void cancel() {
      }

      @Override
      public final void loadData(@NonNull Options options, @NonNull DataCallback<? super Model> callback) {
         // Delivers the result synchronously on the calling thread, before loadData returns.
         callback.onResourceReady(this.model);
      }

      @Override
      public final void release() {
      }

      @Override
      @NonNull
      public final DataSource getDataSource() {
         // Reported as local data; no network or disk read takes place.
         return DataSource.LOCAL;
      }

      @NonNull
      @Override
      public final Class<Model> getType() {
         // The model's runtime class, e.g. a String model gives String.class.
         return (Class<Model>) model.getClass();
      }
   }

   public static final class IdentityModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
      public static final IdentityModelLoaderFactory<?> INSTANCE = new IdentityModelLoaderFactory<>();

      @Override
      @NonNull
      public final ModelLoader<Model, Model> build(BinderDelegate unused) {
         // The unchecked cast works for any Model because the shared loader holds no typed state.
         return (ModelLoader<Model, Model>) IdentityModelLoader.INSTANCE;
      }
   }
}
