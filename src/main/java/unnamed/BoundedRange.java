/*
 * Holds a size and limit pair plus a mutable offset and a callback.
 */
package unnamed;

public final class BoundedRange extends IntPair {
    public int offset;

    public final RangeCallback callback;

    public BoundedRange(int size, int limit, RangeCallback callback) {
        super(size, limit);
        this.callback = callback;
    }
}
