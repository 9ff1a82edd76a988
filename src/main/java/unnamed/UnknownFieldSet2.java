/*
 * Map from int keys to UnknownFieldSet3 values, kept in two parallel arrays. The keys are sorted
 * ascending in the first size slots so that indexOfKey can binary search them. The constructor
 * rounds the requested capacity up; clone copies each value, and equals and hashCode walk the
 * pairs in key order.
 */
package unnamed;

public final class UnknownFieldSet2 implements Cloneable {

    public static final UnknownFieldSet3 DELETED = new UnknownFieldSet3();

    public int[] keys;
    public UnknownFieldSet3[] values;
    /**
     * Count of slots in use; every method here ignores array entries at index size and above.
     */
    public int size;

    public UnknownFieldSet2() {
        this(10);
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Binary search for the key. Returns its index, or the bitwise complement of the insertion point.
     */
    public int indexOfKey(int searchedId) {
        // With keys {3, 7, 9}, searching 7 returns 1. Searching 8 ends with leftIndex 2 and
        // returns ~2 = -3, so any negative result means the key is absent.
        int leftIndex = 0;
        int rightIndex = size - 1;

        while (leftIndex <= rightIndex) {

            // The unsigned shift halves the sum correctly even if leftIndex + rightIndex overflows
            // int.
            final int middle = (leftIndex + rightIndex) >>> 1;

            final int midId = keys[middle];
            if (midId < searchedId) {
                leftIndex = middle + 1;
            } else if (midId <= searchedId) {
                return middle;
            } else {
                rightIndex = middle - 1;
            }
        }

        // The id wasn't found, we return the point where we would insert
        return ~leftIndex;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy is sized by the current size, which the constructor rounds up. Null values stay
        // null and every other value is cloned.
        final UnknownFieldSet2 clone = new UnknownFieldSet2(size);
        System.arraycopy(keys, 0, clone.keys, 0, size);
        for (int i = 0; i < size; i++) {
            if (values[i] != null) {
                clone.values[i] = (UnknownFieldSet3) values[i].clone();
            }
        }
        clone.size = size;
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UnknownFieldSet2)) {
            return false;
        }
        final UnknownFieldSet2 other = (UnknownFieldSet2) o;
        if (size != other.size) {
            return false;
        }
        final int[] thisKeys = keys;
        final int[] otherKeys = other.keys;
        for (int i = 0; i < size; i++) {
            if (thisKeys[i] != otherKeys[i]) {
                return false;
            }
        }
        final UnknownFieldSet3[] thisValues = values;
        final UnknownFieldSet3[] otherValues = other.values;
        for (int i = 0; i < size; i++) {
            if (!thisValues[i].equals(otherValues[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int ret = 17;
        for (int i = 0; i < size; i++) {
            ret = 31 * ret + keys[i];
            ret = 31 * ret + values[i].hashCode();
        }
        return ret;
    }

    /**
     * Capacity rounding: length * 4 is raised to the first 2^i - 12 that holds it, then divided by
     * 4. For the default 10, 40 fits under 2^6 - 12 = 52, giving 13 slots. A request of 0 gives 1
     * slot.
     */
    public UnknownFieldSet2(int length) {
        length *= 4;
        for (int i = 4; i < 32; i++) {
            if (length <= ((1 << i) - 12)) {
                length = (1 << i) - 12;
                break;
            }
        }
        length /= 4;
        keys = new int[length];
        values = new UnknownFieldSet3[length];
        size = 0;
    }
}
