package unnamed;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Subscription that emits a single item then completes.
 *
 * @param <T> the value type
 */
public final class SingleItemSubscription<T> extends AtomicInteger implements TypedReader<T> {

    private static final long serialVersionUID = -3830916580126663321L;

    public final ResultObserver<? super T> subscriber;
    public final T value;

    /**
     * Constructs a subscription which only emits the given value
     * of type T to the given ResultObserver.
     * @param subscriber the ResultObserver instance
     * @param value the value to emit
     */
    public SingleItemSubscription(ResultObserver<? super T> subscriber, T value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public final void cancel() {
        // State 2 stops completion if cancel arrives during onNext.
        lazySet(2);
    }

    @Override
    public final boolean isEmpty() {
        // Empty once the value is taken or cancelled, that is, whenever the state is not 0.
        return get() != 0;
    }

    @Override
    public final int fusionMode() {
        // Supports synchronous fusion only.
        return 1;
    }

    @Override
    public final boolean offer(T item) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Nullable
    @Override
    public final T poll() {
        T v;

        // Hands out the value once; later calls return null.
        if (get() == 0) {
            v = value;
            lazySet(1);
        } else {
            v = null;
        }
        return v;
    }

    @Override
    public final void request(long n) {
        if (SubscriptionHelper.isValidRequest(n)) {
            // The CAS makes emission happen once, even with concurrent or repeated requests.
            if (compareAndSet(0, 1)) {
                T v = value;
                ResultObserver<? super T> subscriber = this.subscriber;
                subscriber.onNext(v);

                // a cancel during onNext suppresses completion
                if (get() != 2) {
                    subscriber.onComplete();
                }
            }
        }
    }

    @Override
    public final void clear() {
        throw null;
    }
}
