package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

/**
 * Pools that create objects through a {@link Factory} and may track {@link Poolable} objects.
 */
public final class FactoryPools {

    // Public API.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(@NonNull Pools.SimplePool pool, @NonNull Factory factory,
                     @NonNull Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final T acquire() {
            // When the pool is empty, a new object comes from the factory. Logging happens only at
            // VERBOSE.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Cleared on acquire, marking the object as in use.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolableState().released = false;
            }
            return result;
        }

        @Override
        public final boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolableState().released = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    /**
     * An object that tracks whether it is currently released to a pool.
     */
    public interface Poolable {
        /**
         * Returns an object that allows the caller to explicitly set whether or not the current Object is
         * released.
         */
        @NonNull
        ReleasableResource.ReleasableGuard getPoolableState();
    }

    /**
     * Resets an object before it goes back to the pool.
     */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    public interface Factory<T> {
        T create();
    }

    /**
     * For pooled types that need no cleanup before reuse.
     */
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing.
                }
            };
    private static final String TAG = "FactoryPools";
}
