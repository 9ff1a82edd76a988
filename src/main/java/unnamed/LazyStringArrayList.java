/*
 * List of strings whose elements may be held as String, ByteSequence or raw byte arrays and are
 * decoded only when read. get decodes an element and writes the String back into its slot when the
 * bytes are valid UTF-8, so later reads skip decoding. remove and set decode the value they return
 * without caching it. Mutators call ensureMutable before touching the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * An implementation of {@link MutableStringList} on top of an {@link ArrayList}.
 */
public final class LazyStringArrayList extends MutableListBase implements MutableStringList, RandomAccess {

  static {
    new LazyStringArrayList(10).mutable = false;
  }

  /**
   * Backing store, the same ArrayList the constructor received; each element is a String, a
   * ByteSequence or a byte[].
   */
  public final ArrayList<Object> list;

  public LazyStringArrayList(int initialCapacity) {
    this(new ArrayList<>(initialCapacity));
  }

  public LazyStringArrayList(ArrayList<Object> in) {
    list = in;
  }

  @Override
  public ProtoList getUnmodifiableView(int minCapacity) {
    // minCapacity must be at least size(); the elements are copied undecoded into a new list
    // presized to minCapacity.
    if (minCapacity < this.size()) {
      throw new IllegalArgumentException();
    }
    ArrayList<Object> newList = new ArrayList<>(minCapacity);
    newList.addAll(list);
    return new LazyStringArrayList(newList);
  }

  @Override
  public MutableStringList mutableCopyWithCowSupport() {
    // A mutable list is wrapped in a CopyOnWriteList; an immutable one is returned as itself.
    if (mutable) {
      return new CopyOnWriteList(this);
    }
    return this;
  }

  @Override
  public Object getUnderlyingElement(int index) {
    return list.get(index);
  }

  @Override
  public void add(int index, Object e) {
    // The cast runs before ensureMutable, so non-String input throws ClassCastException and leaves
    // the list unchanged.
    String s = (String) e;
    ensureMutable();
    list.add(index, s);
    modCount++;
  }

  @Override
  public boolean addAll(int index, Collection c) {
    ensureMutable();

    // Copy the raw elements of another string list instead of decoding each one
    Collection collection = c instanceof MutableStringList
        ? ((MutableStringList) c).asList() : c;
    boolean ret = list.addAll(index, collection);
    modCount++;
    return ret;
  }

  @Override
  public boolean addAll(Collection c) {
    // Appends through addAll(int, Collection)
    return addAll(size(), c);
  }

  @Override
  public void clear() {
    ensureMutable();
    list.clear();
    modCount++;
  }

  @Override
  public Object get(int index) {
    Object o = list.get(index);
    if (o instanceof String) {
      return (String) o;
    }
    if (o instanceof ByteSequence) {
      ByteSequence bytes = (ByteSequence) o;
      // Empty bytes map to "" without decoding.
      String s = bytes.size() == 0 ? "" : bytes.decodeString();
      // Cache the decoded string when the bytes are valid UTF-8
      if (bytes.isValidUtf8()) {
        // Valid UTF-8 bytes for "hi" are replaced by the String "hi" in the slot, so the next get
        // returns it directly; invalid bytes are decoded again on every read.
        list.set(index, s);
      }
      return s;
    } else {
      byte[] bytes = (byte[]) o;
      String s = new String(bytes, StringEncoding.CHARSET);
      // The raw byte[] branch caches only when Utf82.processor.encodedLength over the whole array
      // returns 0.
      if (Utf82.processor.encodedLength(bytes, 0, bytes.length) == 0) {
        list.set(index, s);
      }
      return s;
    }
  }

  @Override
  public Object remove(int index) {
    ensureMutable();
    Object value = list.remove(index);
    modCount++;
    // The removed value is decoded for the caller; nothing is cached, since the slot no longer
    // exists.
    if (value instanceof String) {
      return (String) value;
    } else if (value instanceof ByteSequence) {
      ByteSequence bytes = (ByteSequence) value;
      return bytes.size() == 0 ? "" : bytes.decodeString();
    } else {
      return new String((byte[]) value, StringEncoding.CHARSET);
    }
  }

  @Override
  public List<?> asList() {
    return Collections.unmodifiableList(list);
  }

  @Override
  public Object set(int index, Object e) {
    String s = (String) e;
    ensureMutable();
    Object previous = list.set(index, s);
    if (previous instanceof String) {
      return (String) previous;
    } else if (previous instanceof ByteSequence) {
      ByteSequence bytes = (ByteSequence) previous;
      return bytes.size() == 0 ? "" : bytes.decodeString();
    } else {
      return new String((byte[]) previous, StringEncoding.CHARSET);
    }
  }

  @Override
  public int size() {
    return list.size();
  }
}
