package unnamed;

import java.util.Iterator;

/**
 * Iterable that always returns the shared iterator of {@link CursorUtils}.
 */
public final class EmptyIterable2 implements Iterable<Object> {

    @Override
    public final Iterator<Object> iterator() {
        // Each call returns the same shared iterator, not a new one.
        return CursorUtils.stringFactory;
    }
}
