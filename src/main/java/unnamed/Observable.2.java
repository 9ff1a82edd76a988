package unnamed;

/**
 * A source that delivers values to a subscriber until cleared.
 */
public interface Observable<T>
{
    void subscribe(@NotNull LoaderCallback<T> onNext);

    void clear();
}
