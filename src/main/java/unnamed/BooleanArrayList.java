/*
 * Growable list of primitive booleans kept in an array, boxing only at the Object-typed List
 * methods. Every mutating method first calls ensureIsMutable, add and addBoolean both go through
 * insertBoolean, and structural changes bump modCount while set does not.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class BooleanArrayList extends AbstractProtobufList implements RandomAccess {

    /**
     * Backing array; only indices 0 to size - 1 hold elements, and the rest is spare capacity that
     * insertBoolean grows when full.
     */
    public boolean[] values;
    public int size;

    static {
        new BooleanArrayList().isMutable = false;
    }

    public BooleanArrayList() {
        this(new boolean[10], 0);
    }

    /**
     * Adopts the given array as is, without copying; initialSize must not exceed its length.
     */
    public BooleanArrayList(boolean[] booleanArray, int initialSize) {
        this.values = booleanArray;
        size = initialSize;
    }

    /**
     * Valid indices are 0 to size - 1.
     */
    public final void ensureIndexInRange(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    public final void insertBoolean(int index, boolean element) {
        ensureIsMutable();
        // Unlike ensureIndexInRange, this check allows index == size, which is how addBoolean
        // appends.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
        boolean[] newData;
        if (size < values.length) {
            // Shift everything over to make room
            System.arraycopy(values, index, values, index + 1, size - index);
        } else {
            // Resize to 1.5x the size
            int length = ((size * 3) / 2) + 1;
            // With size 10 and a full array the new length is 10 * 3 / 2 + 1 = 16; the two copies
            // below leave slot index empty for the new element.
            newData = new boolean[length];
            // Copy the elements up to index
            System.arraycopy(values, 0, newData, 0, index);
            // Copy from the current index to end to the new position
            System.arraycopy(values, index, newData, index + 1, size - index);
            values = newData;
        }

        values[index] = element;
        size++;
        modCount++;
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int capacity) {
        // Arrays.copyOf pads the added slots with false, and they lie beyond size.
        if (capacity < size) {
            // Can't shrink
            throw new IllegalArgumentException();
        }
        return new BooleanArrayList(Arrays.copyOf(values, capacity), size);
    }

    @Override
    public final void add(int index, Object element) {
        insertBoolean(index, (Boolean) element);
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        // Dereferencing the argument makes a null collection fail with NullPointerException before
        // anything changes.
        collection.getClass();

        // We specialize when adding another BooleanArrayList to avoid boxing elements.
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        }

        BooleanArrayList list = (BooleanArrayList) collection;
        if (list.size == 0) {
            return false;
        }

        // Comparing against Integer.MAX_VALUE - size avoids computing size + list.size, which
        // could wrap negative.
        int overflow = Integer.MAX_VALUE - size;
        if (overflow < list.size) {
            // We can't actually represent a list this large.
            throw new OutOfMemoryError();
        }

        int newSize = size + list.size;
        // Grows to exactly the combined size with no spare room: size 3 plus 4 into a length-5
        // array gives length 7.
        if (newSize > values.length) {
            values = Arrays.copyOf(values, newSize);
        }

        System.arraycopy(list.values, 0, values, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    public final void addBoolean(boolean element) {
        insertBoolean(size, element);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BooleanArrayList)) {
            return super.equals(o);
        }
        BooleanArrayList other = (BooleanArrayList) o;
        if (size != other.size) {
            return false;
        }

        final boolean[] arr = other.values;
        for (int i = 0; i < size; i++) {
            if (values[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return values[i];
    }

    @Override
    public final int hashCode() {
        // Same formula as List.hashCode over boxed Booleans (1231 for true, 1237 for false), so
        // [true] hashes to 31 * 1 + 1231 = 1262.
        int hashCode = 1;
        for (int i = 0; i < size; i++) {
            hashCode = (31 * hashCode) + (values[i] ? 1231 : 1237);
        }
        return hashCode;
    }

    public final String outOfBoundsMessage(int index) {
        return MessageFormatter.concat(35, "Index:", index, ", Size:", size);
    }

    @Override
    public final Object remove(int index) {
        ensureIsMutable();
        ensureIndexInRange(index);
        boolean value = values[index];
        if (index < size - 1) {
            System.arraycopy(values, index + 1, values, index, size - index - 1);
        }
        size--;
        modCount++;
        return value;
    }

    @Override
    public final boolean remove(Object o) {
        ensureIsMutable();
        for (int i = 0; i < size; i++) {
            // Only the first matching element is removed; a non-Boolean argument never equals a
            // boxed element, so false is returned.
            if (o.equals(values[i])) {
                System.arraycopy(values, i + 1, values, i, size - i - 1);
                size--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        // Slides the tail left over the removed span: with size 5, from 1 to 3 copies elements 3
        // and 4 to slots 1 and 2 and leaves size 3.
        System.arraycopy(values, toIndex, values, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }

    @Override
    public final Object set(int i, Object value) {
        // The cast runs first, so a non-Boolean value fails with ClassCastException before the
        // mutability and index checks.
        boolean b1 = (Boolean) value;
        ensureIsMutable();
        ensureIndexInRange(i);
        boolean previous = values[i];
        values[i] = b1;
        return previous;
    }

    @Override
    public final int size() {
        return size;
    }
}
