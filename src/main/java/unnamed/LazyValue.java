/*
 * Memoizing Supplier: the first get calls the provider once and caches its result, and later calls
 * return the cached value from any thread.
 */
package unnamed;

public final class LazyValue<T> implements Supplier<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value = UNINITIALIZED;
    public volatile Supplier<T> provider;

    public LazyValue(Supplier<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        Object value = this.value;
        // Double-checked locking. The unlocked read avoids taking the lock once a value exists,
        // and the second read inside the lock stops two threads from both calling the provider.
        if (value == UNINITIALIZED) {
            synchronized (this) {
                value = this.value;
                if (value == UNINITIALIZED) {
                    this.value = value = provider.get();
                    // The provider is released once used. A null result is cached too, since only
                    // UNINITIALIZED triggers a call. If the provider throws, the value stays unset
                    // and the next get tries again.
                    provider = null;
                }
            }
        }
        return (T) value;
    }
}
