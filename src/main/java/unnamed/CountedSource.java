/*
 * An ObjectQueue that can also report a size.
 */
package unnamed;

public interface CountedSource<T> extends ObjectQueue<T> {
    int size();
}
