/*
 * Declares a cancellable source of elements that is read through an iterator.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface ChannelSource<E extends Object> {

    void cancel(@db4 CancellationException cause);

    @i84
    kh0<E> iterator();
}
