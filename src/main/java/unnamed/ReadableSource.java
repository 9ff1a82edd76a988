/*
 * Something that can create a RecyclerViewIndicator request, possibly null, and report whether it
 * is active.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ReadableSource {
    @Nullable
    RecyclerViewIndicator<?> createRequest();

    boolean isActive();
}
