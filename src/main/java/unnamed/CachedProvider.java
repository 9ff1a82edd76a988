/*
 * A Supplier whose get delegates to the volatile provider field; that field must be set before get
 * is called, or get throws NullPointerException.
 */
package unnamed;

import androidx.annotation.GuardedBy;

public final class CachedProvider<T> implements Supplier<T> {
    public static final ContactLog UNINITIALIZED_LOCK = new ContactLog(1);
    public static final NullSupplier lock = new NullSupplier();

    @GuardedBy("this")
    public ContactLog pendingValue;
    public volatile Supplier<T> provider;

    @Override
    public final T get() {
      return provider.get();
    }

    public CachedProvider() {
        // Throwing null raises a NullPointerException, so this constructor never returns;
        // instances come only from the int constructor.
        throw null;
    }

    public CachedProvider(int i) {
    }
}
