package unnamed;

import java.util.NoSuchElementException;

/**
 * Iterator that yields the single value exactly once, even when that value is null.
 */
public final class SingletonIterator extends BaseIterator<Object> {

  public final Object value;

  public boolean consumed;

  public SingletonIterator(Object value) {
    this.value = value;
  }

  @Override
  public final boolean hasNext() {
    return !consumed;
  }

  @Override
  public final Object next() {
    // A second call throws, as the Iterator contract requires.
    if (consumed) {
      throw new NoSuchElementException();
    }
    consumed = true;
    return value;
  }
}
