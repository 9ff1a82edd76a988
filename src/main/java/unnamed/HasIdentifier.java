/*
 * Exposes two non-null ResponseFactory values, an id and a source.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface HasIdentifier {
    @NonNull
    ResponseFactory getId();

    @NonNull
    ResponseFactory getSource();
}
