package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A source that delivers values to a subscriber until cleared.
 */
public interface ObservableLoader<T>
{
    void observe(@NotNull LoaderCallback onNext);

    void clear();
}
