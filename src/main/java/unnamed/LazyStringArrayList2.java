package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * A string list backed by an ArrayList whose elements are held as a String, a
 * {@link LazyByteString} or a UTF-8 encoded byte array. Elements are converted to strings
 * on access, and valid UTF-8 conversions are stored back in place.
 *
 * <p><strong>Note that this implementation is not synchronized.</strong> If multiple threads access
 * an {@link LazyStringArrayList2} instance concurrently, and at least one of the threads modifies the
 * list structurally, it must be synchronized externally.
 */
public final class LazyStringArrayList2 extends AbstractMutableList implements ItemList, RandomAccess {

  static {
    // Creates an immutable instance. The instance itself is discarded.
    new LazyStringArrayList2(10).isMutable = false;
  }

  public final ArrayList<Object> list;

  public LazyStringArrayList2(final int initialCapacity) {
    this(new ArrayList<Object>(initialCapacity));
  }

  public LazyStringArrayList2(final ArrayList<Object> list) {
    this.list = list;
  }

  @Override
  public final void addItem(final LazyByteString element) {
    ensureIsMutable();
    list.add(element);
    modCount++;
  }

  @Override
  public final void add(final int index, final Object element) {
    // Only String elements are accepted. Any other type fails with ClassCastException before the
    // list is checked for mutability.
    final String s = (String) element;
    ensureIsMutable();
    list.add(index, s);
    modCount++;
  }

  @Override
  public final boolean addAll(final Collection collection) {
    return addAll(list.size(), collection);
  }

  @Override
  public final boolean addAll(final int index, Collection collection) {
    ensureIsMutable();
    // The source's raw items are copied as they are, so bytes and LazyByteString entries stay
    // undecoded.
    if (collection instanceof ItemList) {
      collection = ((ItemList) collection).getItems();
    }
    final boolean ret = list.addAll(index, collection);
    // modCount is incremented even when the collection is empty and nothing was added.
    modCount++;
    return ret;
  }

  @Override
  public final void clear() {
    ensureIsMutable();
    list.clear();
    modCount++;
  }

  @Override
  public final Object getItem(final int index) {
    return list.get(index);
  }

  @Override
  public final Object get(final int index) {
    final Object o = list.get(index);
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof LazyByteString) {
      final LazyByteString b = (LazyByteString) o;
      // An empty LazyByteString returns "" without decoding.
      String s = b.size() == 0 ? "" : b.decodeUtf8();
      // The string replaces the bytes only when they are valid UTF-8. Invalid input is decoded
      // again on every access, since decoding substitutes replacement characters.
      if (b.isValidUtf8()) {
        // Store the string back so that the next access returns it.
        list.set(index, s);
      }
      return s;
    } else {
      // Any element that is neither a String nor a LazyByteString is assumed to be a byte array.
      final byte[] bytes = (byte[]) o;
      String s = new String(bytes, Internal.UTF_8);
      // A result of 0 from the processor marks the bytes as complete, valid UTF-8.
      if (Utf8.processor.f(bytes, 0, bytes.length) == 0) {
        // Store the string back so that the next access returns it.
        list.set(index, s);
      }
      return s;
    }
  }

  @Override
  public final ItemList copyItems() {
    // Returns an unmodifiable wrapper while the list is mutable. An immutable list is returned as
    // is.
    return isMutable ? new UnmodifiableLazyList(this) : this;
  }

  @Override
  public final TrackedList mutableCopyWithCapacity(final int capacity) {
    // The capacity must hold every existing element. For example, size 5 with capacity 3 throws.
    if (capacity < list.size()) {
      throw new IllegalArgumentException();
    }
    final ArrayList<Object> newList = new ArrayList<>(capacity);
    // The new list shares the element objects but has its own backing list.
    newList.addAll(list);
    return new LazyStringArrayList2(newList);
  }

  /**
   * Returns an unmodifiable view of the underlying elements.
   */
  @Override
  public final List<?> getItems() {
    return Collections.unmodifiableList(list);
  }

  @Override
  public final Object remove(final int index) {
    ensureIsMutable();
    final Object o = list.remove(index);
    modCount++;
    return asString(o);
  }

  @Override
  public final Object set(final int index, final Object element) {
    final String s = (String) element;
    ensureIsMutable();
    // set leaves modCount unchanged because the structure stays the same. The old element is
    // returned decoded.
    final Object o = list.set(index, s);
    return asString(o);
  }

  private static String asString(final Object o) {
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof LazyByteString) {
      final LazyByteString b = (LazyByteString) o;
      return b.size() == 0 ? "" : b.decodeUtf8();
    } else {
      return new String((byte[]) o, Internal.UTF_8);
    }
  }

  @Override
  public final int size() {
    return list.size();
  }
}
