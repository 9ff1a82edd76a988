package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

/**
 * Pooled wrapper around a resource that defers recycling the wrapped resource while it is locked.
 *
 * @param <Z> The type of data returned by the wrapped resource.
 */
public final class dp3<Z> implements uz4<Z>, u52.d {

    // Pool for reusing instances
    public static final u52.c e;

    // The wrapped resource
    public uz4<Z> b;
    // Whether the wrapped resource is locked
    public boolean c;
    // Whether recycling has been requested
    public boolean d;
    // State verifier of this wrapper
    public final kw5.a_2 a = new kw5.a_2();

    static {
        // Factory for new instances
        u52.b factory = new u52.b() {
            @Override
            public final Object a() {
                return new dp3<>();
            }
        };
        // At most 20 idle wrappers are kept; further released ones are discarded.
        Pools.SynchronizedPool pool = new Pools.SynchronizedPool<>(20);
        u52.e poolCallback = u52.a;
        e = new u52.c<>(pool, factory, poolCallback);
    }

    // Marks the wrapper as recycled and, if not locked, recycles the wrapped resource and returns to the pool
    @Override
    public final synchronized void a() {
        a.a();
        d = true;
        // While locked, only the request is recorded; unlocking performs the deferred recycle.
        if (!c) {
            b.a();
            // Cleared before returning to the pool so a reused wrapper does not keep the old
            // resource.
            b = null;
            e.release(this);
        }
    }

    /**
     * Unlocks the wrapped resource and recycles it if recycling was requested meanwhile.
     *
     * @throws IllegalStateException if the resource is not locked
     */
    public final synchronized void b() {
        a.a();
        if (!c) {
            throw new IllegalStateException("Already unlocked");
        }
        // Must be cleared before calling a(), otherwise the recycle would be deferred again.
        c = false;
        if (d) {
            a();
        }
    }

    @Override
    public final int c() {
        // These delegate to the wrapped resource and fail once it has been recycled.
        return b.c();
    }

    @Override
    @NonNull
    public final Class<Z> d() {
        return b.d();
    }

    @Override
    @NonNull
    public final Z get() {
        return b.get();
    }

    @Override
    @NonNull
    public final kw5.a_2 k() {
        return a;
    }
}
