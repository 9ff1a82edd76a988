/*
 * Stores longs in a growable primitive array, boxing them only at the List interface. Every
 * mutation first passes ensureMutable and then bumps modCount. insertLong does the single inserts
 * for add(index) and addLong, growing the array by half when it is full. addAll and equals take
 * fast paths when the other side is also a LongArrayList.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * A list of long primitives backed by an array, using the mutability checks of
 * {@link AbstractProtoList}.
 */
public final class LongArrayList extends AbstractProtoList<Long>
    implements MutableListMarker, RandomAccess {

  /**
   * The capacity is array.length; only the first size slots hold elements.
   */
  public long[] array;
  public int size;

  public LongArrayList(long[] array, int size) {
    this.array = array;
    this.size = size;
  }

  public LongArrayList() {
    this(new long[10], 0);
  }

  static {
    new LongArrayList().isMutable = false;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LongArrayList)) {
      return super.equals(o);
    }
    LongArrayList other = (LongArrayList) o;
    if (size != other.size) {
      return false;
    }

    final long[] arr = other.array;
    for (int i = 0; i < size; i++) {
      if (array[i] != arr[i]) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    for (int i = 0; i < size; i++) {
      // Folds each element's hash in with the usual 31 multiplier, covering only the first size
      // elements so spare capacity never affects the result.
      result = (31 * result) + Charsets2.hashLong(array[i]);
    }
    return result;
  }

  @Override
  public boolean addAll(Collection<? extends Long> collection) {
    ensureMutable();

    Objects.requireNonNull(collection);

    // We specialize when adding another LongArrayList and avoid the
    // collection iterator.
    if (!(collection instanceof LongArrayList)) {
      return super.addAll(collection);
    }

    LongArrayList list = (LongArrayList) collection;
    if (list.size == 0) {
      return false;
    }

    // Guards against int overflow: with size = Integer.MAX_VALUE - 5 and 10 incoming elements, the
    // room is 5, which is less than 10, so the add fails before newSize could wrap to a negative
    // value.
    int overflow = Integer.MAX_VALUE - size;
    if (overflow < list.size) {
      // We can't actually represent a list this large.
      throw new OutOfMemoryError();
    }

    int newSize = size + list.size;
    if (newSize > array.length) {
      // Grows to exactly the needed size rather than by a factor.
      array = Arrays.copyOf(array, newSize);
    }

    System.arraycopy(list.array, 0, array, size, list.size);
    size = newSize;
    modCount++;
    return true;
  }

  @Override
  public Long get(int index) {
    checkIndex(index);
    return array[index];
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public Long set(int index, Long element) {
    long value = element;
    ensureMutable();
    checkIndex(index);
    long previousValue = array[index];
    array[index] = value;
    return previousValue;
  }

  @Override
  public void add(int index, Long element) {
    insertLong(index, element);
  }

  @Override
  public Long remove(int index) {
    ensureMutable();
    checkIndex(index);
    long value = array[index];
    if (index < size - 1) {
      System.arraycopy(array, index + 1, array, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public boolean remove(Object o) {
    ensureMutable();
    for (int i = 0; i < size; i++) {
      // array[i] is boxed to a Long, so only a Long argument can match; an Integer 5 never equals
      // a stored 5L.
      if (o.equals(array[i])) {
        System.arraycopy(array, i + 1, array, i, size - i - 1);
        size--;
        modCount++;
        return true;
      }
    }
    return false;
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    ensureMutable();
    if (toIndex < fromIndex) {
      throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    // Shifts the tail left over the range: with size 6, removing [1, 3) moves elements 3 to 5 into
    // slots 1 to 3, and size becomes 4.
    System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
    size -= (toIndex - fromIndex);
    modCount++;
  }

  @Override
  public ProtoList mutableCopyWithCapacity(int capacity) {
    if (capacity < size) {
      throw new IllegalArgumentException();
    }
    // The slots between size and capacity in the copy are zero and are not part of the list.
    return new LongArrayList(Arrays.copyOf(array, capacity), size);
  }

  public void addLong(long element) {
    insertLong(size, element);
  }

  public void insertLong(int index, long element) {
    ensureMutable();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(indexOutOfBoundsMessage(index));
    }

    if (size < array.length) {
      // Shift everything over to make room
      System.arraycopy(array, index, array, index + 1, size - index);
    } else {
      // Resize to 1.5x the size
      int length = ((size * 3) / 2) + 1;
      // With size 10, the new length is 10 * 3 / 2 + 1 = 16; the + 1 lets a zero-length array grow
      // to 1.
      long[] newArray = new long[length];

      // Copy the first part directly
      System.arraycopy(array, 0, newArray, 0, index);

      // Copy the rest shifted over by one to make room
      System.arraycopy(array, index, newArray, index + 1, size - index);
      array = newArray;
    }

    array[index] = element;
    size++;
    modCount++;
  }

  public void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(indexOutOfBoundsMessage(index));
    }
  }

  public String indexOutOfBoundsMessage(int index) {
    return "Index:" + index + ", Size:" + size;
  }
}
