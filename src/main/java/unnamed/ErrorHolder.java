package unnamed;

/**
 * Simple generic holder to reuse Error represented by Throwable inside.
 */
public final class ErrorHolder<T> {
    /**
     * Never null by contract; the wrapped failure is the whole payload.
     */
    public final @NotNullValue Throwable error;

    public ErrorHolder(@NotNullValue Throwable error) {
        this.error = error;
    }
}
