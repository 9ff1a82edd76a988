/*
 * Growable list of primitive ints that follows the abstract protobuf list's mutability and
 * modCount rules. b holds the values and c counts the used slots. Each mutator first calls
 * ensureIsMutable, and inserts go through j, which grows the array to c*3/2+1 when it is full.
 * equals, hashCode and addAll take fast paths when both sides are IntArrayList instances.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntArrayList extends AbstractProtobufList
        implements RandomAccess {
    /**
     * Backing array; only the first c slots hold values.
     */
    public int[] b;
    /**
     * Number of values in the list, returned by size().
     */
    public int c;

    public IntArrayList() {
        // Starts with room for 10 values.
        this(new int[10], 0);
    }

    public IntArrayList(int[] elements, int count) {
        this.b = elements;
        this.c = count;
    }

    @Override
    public final n57 K(int capacity) {
        if (capacity < this.c) {
            throw new IllegalArgumentException();
        }

        return new IntArrayList(Arrays.copyOf(this.b, capacity), this.c);
    }

    @Override
    public final void add(int index, Object element) {
        // Unboxing means a null element throws NullPointerException and a non-Integer throws
        // ClassCastException, both before anything is inserted.
        int intElement = (Integer) element;
        this.j(index, intElement);
    }

    @Override
    public final boolean addAll(Collection collection) {
        this.ensureIsMutable();
        Charset charset = f57.a;
        // Throws NullPointerException for a null collection before any work is done.
        collection.getClass();
        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        } else {
            IntArrayList intArrayList = (IntArrayList)collection;
            int otherCount = intArrayList.c;
            if (otherCount == 0) {
                return false;
            } else {
                int currentCount = this.c;
                // Rejects a combined size above Integer.MAX_VALUE before the addition can
                // overflow.
                if (2147483647 - currentCount < otherCount) {
                    throw new OutOfMemoryError();
                } else {
                    int newCount = currentCount + otherCount;
                    int[] currentElements = this.b;
                    // Grows to exactly the combined size, with no spare room.
                    if (newCount > currentElements.length) {
                        this.b = Arrays.copyOf(currentElements, currentCount + otherCount);
                    }

                    System.arraycopy(intArrayList.b, 0, this.b, this.c, intArrayList.c);
                    this.c = currentCount + otherCount;
                    ++this.modCount;
                    return true;
                }
            }
        }
    }

    /**
     * Appends by inserting at index c.
     */
    public final void d(int integer) {
        this.j(this.c, integer);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof IntArrayList)) {
            // Other kinds of object fall back to the parent's equals.
            return super.equals(object);
        } else {
            IntArrayList intArrayList = (IntArrayList)object;
            if (this.c != intArrayList.c) {
                return false;
            } else {
                int[] thisElements = this.b;
                int[] otherElements = intArrayList.b;

                // Only the first c slots are compared, so unused capacity never affects equality.
                for (int i = 0; i < this.c; ++i) {
                    if (thisElements[i] != otherElements[i]) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    public final void f(int index) {
        // Valid read positions are 0 to c - 1.
        if (index < 0 || index >= this.c) {
            throw new IndexOutOfBoundsException(this.g(index));
        }
    }

    /**
     * Produces a message such as "Index:5, Size:3" for out-of-range errors.
     */
    public final String g(int index) {
        int size = this.c;
        StringBuilder message = new StringBuilder(35);
        message.append("Index:");
        message.append(index);
        message.append(", Size:");
        message.append(size);
        return message.toString();
    }

    @Override
    public final Object get(int index) {
        this.f(index);
        return this.b[index];
    }

    @Override
    public final int hashCode() {
        // Uses the same formula as List.hashCode over boxed Integers, since an Integer's hash is
        // its value: [1, 2] gives (31 + 1) * 31 + 2 = 994.
        int hash = 1;
        for (int i = 0; i < this.c; ++i) {
            hash = hash * 31 + this.b[i];
        }
        return hash;
    }

    public final void j(int index, int element) {
        this.ensureIsMutable();
        // Insert positions run from 0 to c inclusive, so index c appends.
        if (index >= 0 && index <= this.c) {
            if (this.c < this.b.length) {
                // When there is room, the tail is shifted one slot right in place to open the gap.
                System.arraycopy(this.b, index, this.b, index + 1, this.c - index);
            } else {
                // When full, the array grows by half plus one (10 becomes 16), and the head and
                // tail are copied around the gap.
                int[] grown = new int[this.c * 3 / 2 + 1];
                System.arraycopy(this.b, 0, grown, 0, index);
                System.arraycopy(this.b, index, grown, index + 1, this.c - index);
                this.b = grown;
            }

            this.b[index] = element;
            ++this.c;
            ++this.modCount;
        } else {
            throw new IndexOutOfBoundsException(this.g(index));
        }
    }

    @Override
    public final Object remove(int index) {
        this.ensureIsMutable();
        this.f(index);
        int[] elements = this.b;
        int removed = elements[index];
        // Removing the last value needs no shift.
        if (index < this.c - 1) {
            System.arraycopy(elements, index + 1, elements, index, this.c - index - 1);
        }
        --this.c;
        ++this.modCount;
        return removed;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        this.ensureIsMutable();
        if (toIndex >= fromIndex) {
            int[] elements = this.b;
            // Shifts the tail over the removed span. toIndex equal to fromIndex removes nothing
            // but still bumps modCount.
            System.arraycopy(elements, toIndex, elements, fromIndex, this.c - toIndex);
            this.c -= toIndex - fromIndex;
            ++this.modCount;
        } else {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
    }

    @Override
    public final boolean remove(Object object) {
        this.ensureIsMutable();

        for (int i = 0; i < this.c; ++i) {
            // The int is boxed to an Integer, so only an equal Integer matches and a null argument
            // throws NullPointerException. Only the first match is removed.
            if (object.equals(this.b[i])) {
                int[] elements = this.b;
                System.arraycopy(elements, i + 1, elements, i, this.c - i - 1);
                --this.c;
                ++this.modCount;
                return true;
            }
        }

        return false;
    }

    @Override
    public final Object set(int index, Object element) {
        int intElement = (Integer) element;
        this.ensureIsMutable();
        this.f(index);
        int[] elements = this.b;
        int previous = elements[index];
        // Replacing a value is not a structural change, so modCount stays the same.
        elements[index] = intElement;
        return previous;
    }

    @Override
    public final int size() {
        return this.c;
    }

    static {
        new IntArrayList().isMutable = false;
    }
}
