/*
 * Generic supplier interface whose get method returns a T.
 */
package unnamed;

public interface Provider<T> {

    T get();
}
