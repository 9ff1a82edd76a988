/*
 * Decodes a source of type T into a nullable resource of type Z at a given width and height;
 * canDecode reports whether a source is supported under the options.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {

    boolean canDecode(@NonNull T source, @NonNull LoadOptions options) throws IOException;

    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull LoadOptions options) throws IOException;
}
