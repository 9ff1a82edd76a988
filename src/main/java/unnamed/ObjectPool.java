/*
 * Declares pool operations: fetch by class and size, return, obtain, clear and trim.
 */
package unnamed;

public interface ObjectPool {
    void clear();

    Object get(Class type, int size);

    <T> void put(T item);

    Object obtain();

    void trim(int level);
}
