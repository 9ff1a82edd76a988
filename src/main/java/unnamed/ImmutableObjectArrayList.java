/*
 * Immutable list over the first count slots of an object array. It always starts at offset 0 and
 * never reports itself as a partial view.
 */
package unnamed;

@CollectionMarker
public final class ImmutableObjectArrayList<E>
        extends ImmutableListBase<E> {

    /**
     * Shared empty instance over a zero-length array.
     */
    public static final ImmutableObjectArrayList EMPTY = new ImmutableObjectArrayList(new Object[0], 0);

    @ReactiveMarker
    public final transient Object[] items;
    public final transient int count;

    /**
     * The array is stored as given, so its first len slots must not change. len must not exceed
     * arr.length, or copyTo and get will fail.
     */
    public ImmutableObjectArrayList(Object[] arr, int len) {
        this.items = arr;
        this.count = len;
    }

    @Override
    public final int copyTo(Object[] dest) {
        Object[] src = this.items;
        int len = this.count;
        // Copies exactly count items into dest from index 0 and returns count, so dest must hold
        // at least count slots.
        System.arraycopy(src, 0, dest, 0, len);
        return len;
    }

    @Override
    public final Object[] getItemsArray() {
        return this.items;
    }

    @Override
    public final int getItemsLength() {
        return this.count;
    }

    @Override
    public final E get(int index) {
        // Rejects any index outside 0 to count-1 before the unchecked cast.
        Preconditions2.checkElementIndex(index, this.count);
        return (E) this.items[index];
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return this.count;
    }
}
