package unnamed;

public interface ValueObserver<T> {
    /**
     * Implementations receive a non-null value.
     */
    void onChanged(@NonNull2 T t);
}
