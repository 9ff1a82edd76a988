/*
 * Read-only description of an item: count, size, kind, non-null name and config.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ItemDescriptor {

    int getCount();

    int getSize();

    int getKind();

    @NonNull
    String getName();

    @NonNull
    ItemConfig getConfig();
}
