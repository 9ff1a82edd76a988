/*
 * Base for read-only collections. Every mutating method throws UnsupportedOperationException, and
 * iteration goes through the abstract l_3. toArray either copies a range of a backing array that a
 * subclass exposes or allocates an array and fills it through copyIntoArray. asList and
 * writeReplace both build on toArray.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

@ApiMarker2
public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {

  public static final Object[] EMPTY_ARRAY = {};

  @Override
  public abstract boolean contains(@NullableAnnotation Object object);

  public abstract boolean     isPartialView();

  @DoNotCallAnnotation
  public int copyIntoArray(Object[] dst) {
    int size = 0;
    for (Iterator<E> iterator = l_3(); iterator.hasNext(); ) {
      dst[size++] = iterator.next();
    }
    return size;
  }

  

  public abstract UnmodifiableIterator<E> l_3();

  @Override
  public Iterator<E> iterator() {
    return l_3();
  }

  /**
   * Returns an {@code ImmutableList} containing the same elements, in the same order, as this
   * collection.
   */
  public ImmutableList<E> asList() {
    // Every empty collection returns the same shared empty list.
    if (isEmpty()) {
      return (ImmutableList<E>) RegularImmutableList.EMPTY;
    }
    // The collection is non-empty here, so the zero-length argument forces toArray to return a new
    // array of exact size.
    Object[] elements = toArray(EMPTY_ARRAY);
    return ImmutableList.m(elements.length, elements);
  }

  @Override
  @Deprecated
  @DoNotCallAnnotation
  public final boolean add(E e) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  @DoNotCallAnnotation
  public final boolean remove(Object object) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  @DoNotCallAnnotation
  public final boolean addAll(Collection<? extends E> newElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  @DoNotCallAnnotation
  public final boolean removeAll(Collection<?> oldElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  @DoNotCallAnnotation
  public final boolean retainAll(Collection<?> elementsToKeep) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object[] toArray() {
    // An empty collection returns EMPTY_ARRAY itself rather than a new array.
    return toArray(EMPTY_ARRAY);
  }

  @Override
  @DoNotCallAnnotation
  public final <T> T[] toArray(T[] other) {
    Objects.requireNonNull(other);
    int size = size();
    if (other.length < size) {
      // A subclass with a backing array has its start to end range copied directly, typed like the
      // caller's array.
      Object[] internal = internalArray();
      if (internal != null) {
        return Arrays.copyOfRange(
            internal, internalArrayStart(), internalArrayEnd(), (Class<? extends T[]>) other.getClass());
      }
      other = (T[]) Array.newInstance(other.getClass().getComponentType(), size);
    } else if (other.length > size) {
      // In a larger array, the slot after the last element is set to null, as Collection.toArray
      // requires.
      other[size] = null;
    }
    copyIntoArray(other);
    return other;
  }

  /**
   * Null means there is no backing array; a subclass that returns one must also override
   * internalArrayStart and internalArrayEnd, whose defaults throw.
   */
  public Object[] internalArray() {
    return null;
  }

  public int internalArrayStart() {
    throw new UnsupportedOperationException();
  }

  public int internalArrayEnd() {
    throw new UnsupportedOperationException();
  }

  /**
   * Java serialization writes a SerializedForm built from the elements in place of this object.
   */
  public Object writeReplace() {
    return new ImmutableList.SerializedForm(toArray());
  }

}
