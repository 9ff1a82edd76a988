package unnamed;

/**
 * Abstract holder of an array of items, with a count and an index.
 *
 * @param <S> The item type
 */
public abstract class BaseArrayHolder<S extends ArrayItem<?>> {
    /**
     * The array of items
     */
    @MaybeNull
    public S[] items;
    /**
     * Number of items in use; index is a position in items, with no bounds check here.
     */
    public int count;
    public int index;
}
