/*
 * A random-access list that can report pending work, be refreshed, and return a window of a given
 * count.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface TrackedList<E> extends List<E>, RandomAccess {

    boolean hasPending();

    void refresh();

    TrackedList<E> window(int count);

}
