package unnamed;

/**
 * Iterator whose results are produced with a suspend continuation.
 */
public interface ResultIterator<E> {
    @Nullable2
    Object createResult(@NonNull2 SuspendContinuation suspendContinuation);

    E next();
}
