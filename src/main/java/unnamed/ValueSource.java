/*
 * Generic supplier contract with one method that takes no argument and returns a value of type T.
 */
package unnamed;

public interface ValueSource<T> {
    T getValue();
}
