/*
 * Callback that takes two non-null values of independent types and returns nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

@TypeFieldMethodMarker
public interface PairConsumer<T, U> {
    @TypeFieldMethodMarker
    void accept(@NonNull T t, @NonNull U u);
}
