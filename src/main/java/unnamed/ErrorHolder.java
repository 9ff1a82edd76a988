package unnamed;

import androidx.annotation.NonNull;

/**
 * Simple generic holder to reuse Error represented by Throwable inside.
 */
public final class ErrorHolder<T> {
    /**
     * Never null by contract; the wrapped failure is the whole payload.
     */
    public final @NonNull Throwable error;

    public ErrorHolder(@NonNull Throwable error) {
        this.error = error;
    }
}
