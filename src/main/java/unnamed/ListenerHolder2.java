package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import androidx.annotation.Nullable;

/**
 * Holds a single listener together with a key that identifies it.
 */
@KeepName
public final class ListenerHolder2<L> {

    /**
     * Created once in the constructor and never replaced, unlike the listener and key, which stay
     * volatile and nullable so other threads can see them change.
     */
    public final ListenerQueue queue;

    @Nullable
    public volatile L listener;

    @Nullable
    public volatile ListenerKey<L> key;

    /**
     * Creates an instance that holds the given listener, with a queue running on the given looper.
     *
     * @param looper     The looper used by the queue.
     * @param listener   The listener to be held.
     * @param listenerId The id identifying the listener.
     */
    @KeepName
    public ListenerHolder2(@NonNull Looper looper, @NonNull L listener, @NonNull String listenerId) {
        // The queue is built before the null checks, so a null listener still fails only after the
        // looper is bound.
        this.queue = new ListenerQueue(looper);
        Preconditions.checkNotNull(listener, "Listener must not be null");
        this.listener = listener;
        Preconditions.checkNotNull(listenerId);
        // The key pairs the exact listener instance with its id, so two holders of the same
        // listener under different ids get different keys.
        this.key = new ListenerKey<>(listener, listenerId);
    }

    /**
     * Identifies a listener by its instance and its id.
     *
     * @param <L> The type of listener.
     */
    @KeepName
    public static final class ListenerKey<L> {
        public final L listener;
        public final String listenerId;

        /**
         * @param listener   The listener instance.
         * @param listenerId A string used to identify this listener.
         */
        @KeepName
        public ListenerKey(L listener, String listenerId) {
            this.listener = listener;
            this.listenerId = listenerId;
        }

        @Override
        @KeepName
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ListenerKey)) {
                return false;
            }

            ListenerKey<?> that = (ListenerKey<?>) other;
            // Listeners compare by reference, not by equals, so two equal but distinct listener
            // objects give different keys.
            return (this.listener == that.listener) && this.listenerId.equals(that.listenerId);
        }

        @Override
        @KeepName
        public final int hashCode() {
            // Uses identity hashing to stay consistent with the reference comparison in equals; a
            // null listenerId throws here.
            return System.identityHashCode(this.listener) * 31 + this.listenerId.hashCode();
        }
    }

    /**
     * Callback to be executed for a given listener.
     *
     * @param <L> The type of listener.
     */
    @KeepName
    public interface ListenerNotifier<L> {
        /**
         * Called with the relevant listener instance.
         */
        @KeepName
        void notifyListener(@NonNull L listener);

    }

}
