/*
 * Pairs a BinderDelegate built from the given BinderConfig with a BinderMap whose raw HashMap
 * starts empty. ModelBinders only holds the list of model loaders passed to it.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;

public final class BinderRegistry {
  public final BinderMap binderMap;
  public final BinderDelegate delegate;

  public BinderRegistry(@NonNull BinderConfigs.BinderConfig binderConfig) {
      BinderDelegate binderDelegate = new BinderDelegate(binderConfig);
      binderMap = new BinderMap();
      delegate = binderDelegate;
 }

  public static final class BinderMap {

    public final HashMap binders = new HashMap<>();

    public static final class ModelBinders<Model> {

      public final List<ModelLoader<Model, ?>> loaders;

      public ModelBinders(List<ModelLoader<Model, ?>> modelLoaderBinder) {
          this.loaders = modelLoaderBinder;
      }
    }
  }


}
