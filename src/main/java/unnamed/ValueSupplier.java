/*
 * Single-method supplier whose get() returns Object rather than T, so its result needs a cast to
 * be used as T.
 */
package unnamed;

public interface ValueSupplier<T> {

    Object get();

}
