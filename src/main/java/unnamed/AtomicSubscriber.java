/*
 * Abstract base that holds an integer counter by extending AtomicInteger, and rejects every offer
 * call by throwing UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicSubscriber<T> extends AtomicInteger implements FusedQueue<T>
{
    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public final boolean offer(T o)
    {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
