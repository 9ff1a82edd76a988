/*
 * Growable list of primitive floats used as a protobuf list. values is the backing array and size
 * counts the live slots, so slots at or past size hold no elements. The List methods box and unbox
 * Float objects. Methods that change the element count increase modCount, while set replaces a
 * value in place and leaves it unchanged.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatList extends AbstractProtobufList implements RandomAccess {

    static {
        new FloatList().a = false;
    }

    /**
     * Backing storage whose length is the capacity. It can be larger than size.
     */
    public float[] values;
    public int size;

    public FloatList() {
        // A new list starts empty with room for 10 floats.
        this(new float[10], 0);
    }

    public FloatList(float[] floatArr, int i) {
        this.values = floatArr;
        this.size = i;
    }

    @Override
    public ProtoList mutableCopyWithCapacity(int capacity) {
        // A capacity below size would cut off elements, so it is rejected.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new FloatList(Arrays.copyOf(values, capacity), size);
    }

    @Override
    public void add(int i, Object obj) {
        insertFloat(i, (Float) obj);
    }

    @Override
    public boolean addAll(Collection collection) {
        c();
        Charset charset = ProtoUtil.UTF_8;
        // Touching the collection makes a null argument throw NullPointerException before any work
        // is done.
        collection.getClass();
        // Any other collection type goes through the generic element-by-element path of the base
        // class.
        if (!(collection instanceof FloatList)) {
            return super.addAll(collection);
        }
        FloatList floatList = (FloatList) collection;
        int i = floatList.size;
        if (i == 0) {
            return false;
        }
        int i2 = size;
        // Guards against int overflow. For example, a size of Integer.MAX_VALUE - 5 plus 10 more
        // elements would wrap negative, so this throws instead.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        float[] fArr = values;
        // The array grows to exactly the needed length here, not by a growth factor.
        if (i3 > fArr.length) {
            values = Arrays.copyOf(fArr, i3);
        }
        System.arraycopy(floatList.values, 0, values, size, floatList.size);
        size = i3;
        ++modCount;
        return true;
    }

    public void addFloat(float f) {
        insertFloat(size, f);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatList)) {
            return super.equals(obj);
        }
        FloatList floatList = (FloatList)obj;
        if ((this).size != floatList.size) return false;
        float[] floatArray = floatList.values;
        for (int i = 0; i < (this).size; ++i) {
            // Only the first size slots are compared, using primitive ==, so lists with different
            // capacities can still be equal.
            if (((this).values[i] == floatArray[i])) continue;
            return false;
        }
        return true;
    }

    public void insertFloat(int i, float f) {
        int i2;
        c();
        // An index equal to size is allowed and appends at the end.
        if (i < 0 || i > (i2 = size)) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        float[] fArr = values;
        // When there is spare room, the tail moves one slot right in place to open a gap at i.
        if (i2 < fArr.length) {
            System.arraycopy(fArr, i, fArr, i + 1, i2 - i);
        } else {
            // A full array grows to one and a half times plus one. For example, size 10 gives
            // length 16. The elements before and after i are copied around the gap.
            float[] fArr2 = new float[((i2 * 3) / 2) + 1];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            System.arraycopy(values, i, fArr2, i + 1, size - i);
            values = fArr2;
        }
        values[i] = f;
        size += 1;
        ++modCount;
    }

    public void checkIndex(int i) {
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    @Override
    public Object get(int i) {
        checkIndex(i);
        return Float.valueOf(values[i]);
    }

    @Override
    public int hashCode() {
        int n = 1;
        // Folds each live element's floatToIntBits into the hash with a multiplier of 31, starting
        // from 1.
        for (int i = 0; i < (this).size; n = 31 * n + Float.floatToIntBits((this).values[i]), ++i) {
        }
        return n;
    }

    public String outOfBoundsMessage(int i) {
        return StringConcat.build(35, "Index:", i, ", Size:", size);
    }

    @Override
    public Object remove(int i) {
        c();
        checkIndex(i);
        float[] fArr = values;
        float f = fArr[i];
        int i2 = size;
        // Removing the last element needs no shift. Only size shrinks.
        if (i < i2 - 1) {
            System.arraycopy(fArr, i + 1, fArr, i, i2 - i - 1);
        }
        size --;
        ++modCount;
        return Float.valueOf(f);
    }

    @Override
    public boolean remove(Object obj) {
        c();
        for (int i = 0; i < size; i++) {
            // Only the first element equal to the boxed value is removed.
            if (obj.equals(Float.valueOf(values[i]))) {
                float[] fArr = values;
                System.arraycopy(fArr, i + 1, fArr, i, size - i - 1);
                size--;
                ++modCount;
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeRange(int i, int j) {
        c();
        if (j < i) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        float[] fArr = values;
        // Moves the tail from j down to i. For example, with size 8, removing the range 2 to 5
        // moves 3 elements and leaves size 5.
        System.arraycopy(fArr, j, fArr, i, size - j);
        size -= j - i;
        ++modCount;
    }

    @Override
    public Object set(int i, Object obj) {
        float value = ((Float) obj);
        c();
        checkIndex(i);
        float[] fArr = values;

        float f = fArr[i];
        fArr[i] = value;
        return Float.valueOf(f);
    }

    @Override
    public int size() {
        return size;
    }
}
