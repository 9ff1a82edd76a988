/*
 * Declares next, which returns an element, and createResult, which may return null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public interface ResultIterator<E> {
    @Nullable
    Object createResult(@NonNull SuspendContinuation suspendContinuation);

    E next();
}
