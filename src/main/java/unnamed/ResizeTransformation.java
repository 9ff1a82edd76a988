/*
 * Resizes a resource to the given output width and height.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ResizeTransformation<T> extends TransformationKey {

  @NonNull
  Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth,
      int outHeight);
}
