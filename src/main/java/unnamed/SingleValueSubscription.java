/*
 * Delivers at most one value to a downstream observer and coordinates the value's arrival with the
 * downstream's request through an atomic int state. Either order works: a value stored before a
 * request is sent when the request arrives, and a request made first lets the value go out on
 * arrival. In fused mode the value is instead handed out through poll.
 */
package unnamed;

import androidx.annotation.Nullable;

public class SingleValueSubscription<T> extends AtomicSubscriber<T> {
    private static final long serialVersionUID = -2151279923272604993L;
    public final ResultObserver<? super T> downstream;
    public T value;

    public SingleValueSubscription(ResultObserver<? super T> actual) {
        this.downstream = actual;
    }

    public final void emitValue(T v) {
        int state = get();
        do {
            ResultObserver<? super T> subscriber = this.downstream;
            // State 8 means fusion was requested. The value is parked and state 16 marks it ready
            // for poll before onNext signals.
            if (state == 8) {
                this.value = v;
                lazySet(16);
                subscriber.onNext(v);
                if (get() != 4) {
                    subscriber.onComplete();
                }
                return;
            }
            // Any state other than 0 or 2 drops the value.
            if ((state & ~2) != 0) {
                return;
            }
            if (state == 2) {
                lazySet(3);
                subscriber.onNext(v);
                if (get() != 4) {
                    subscriber.onComplete();
                }
                return;
            }
            this.value = v;
            // State 1 holds the value until request moves the state to 3. If the CAS fails, the
            // state is re-read and the loop retries, unless the state is 4, in which case the
            // value is cleared.
            if (compareAndSet(0, 1)) {
                return;
            }
            state = get();
        } while (state != 4);
        this.value = null;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final int requestFusion() {
        lazySet(8);
        return 2;
    }

    @Override
    @Nullable
    public final T poll() {
        if (get() != 16) {
            return null;
        }
        lazySet(32);
        T v = this.value;
        this.value = null;
        return v;
    }

    @Override
    public final void request(long n) {
        if (RequestValidator.validate(n)) {
            do {
                int state = get();
                // Only states 0 and 1 go on; state 0 becomes 2 to record the request.
                if ((state & -2) != 0) {
                    return;
                }
                T v;
                if (state == 1) {
                    if (compareAndSet(1, 3) && (v = this.value) != null) {
                        this.value = null;
                        ResultObserver<? super T> subscriber = this.downstream;
                        subscriber.onNext(v);
                        if (get() != 4) {
                            subscriber.onComplete();
                            return;
                        }
                        return;
                    }
                    return;
                }
            } while (!compareAndSet(0, 2));
        }
    }

    @Override
    public final void clear() {
        throw null;
    }

    public void onSuccess(T t) {
        emitValue(t);
    }
}
