package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A source that delivers values to a subscriber until cleared.
 */
public interface Loader2<T>
{
    void observe(@NotNull LoaderCallback onNext);

    void clear();
}
