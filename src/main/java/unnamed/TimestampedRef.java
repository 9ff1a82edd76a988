/*
 * An immutable holder that pairs a GenericPdu with an index and a timestamp, all set once in the
 * constructor.
 */
package unnamed;

public final class TimestampedRef {
    public final long timestamp;
    public final GenericPdu ref;
    public final int index;

    public TimestampedRef(GenericPdu ref, int index, long timestamp) {
        this.ref = ref;
        this.index = index;
        this.timestamp = timestamp;
    }
}
