/*
 * Converts a resource of type Z into one of type R using the given load options.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResourceTransformer<Z, R> {

    @Nullable
    Resource<R> transform(@NonNull Resource<Z> resource, 
                          @NonNull LoadOptions options);
}
