/*
 * Generic factory that builds a ModelLoader from T to Y, given a BinderDelegate.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ModelLoaderFactory<T, Y> {
   @NonNull
   ModelLoader<T, Y> build(@NonNull BinderDelegate delegate);
}
