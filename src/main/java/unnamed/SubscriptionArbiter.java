/*
 * Keeps one request count for a subscriber while its upstream Subscription is swapped, forwarding
 * requests to whichever subscription is current. The AtomicInteger value is a work-in-progress
 * counter. The thread that raises it from 0 owns subscription and requested. A thread that loses
 * the race records its change in nextSubscription, missedRequested, missedProduced or cancelled,
 * and the owner folds that change in through drain. cancelOnReplace is final and set to false, so
 * a replaced subscription is not cancelled.
 */
package unnamed;

import io.reactivex.internal.util.BackpressureHelper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Routes requests to the current subscription, which may be replaced by a later one.
 */
public class SubscriptionArbiter extends AtomicInteger implements Subscription {

    private static final long serialVersionUID = -2189523197179400958L;

    /**
     * Holds a subscription that arrived while another thread owned the counter. drain takes it
     * with getAndSet(null).
     */
    public final AtomicReference<Subscription> nextSubscription;

    public final AtomicLong missedRequested;

    /**
     * Holds the produced amount to subtract from requested on the next drain pass.
     */
    public final AtomicLong missedProduced;

    public final boolean cancelOnReplace;
    public Subscription subscription;
    /**
     * Read and written only by the thread holding the counter. Long.MAX_VALUE means unbounded and
     * stops further accounting.
     */
    public long requested;
    public volatile boolean cancelled;

    /**
     * Set once requested reaches Long.MAX_VALUE. After that, request returns without forwarding
     * anything.
     */
    public boolean unbounded;

    public SubscriptionArbiter() {
        this.cancelOnReplace = false;
        this.nextSubscription = new AtomicReference<>();
        this.missedRequested = new AtomicLong();
        this.missedProduced = new AtomicLong();
    }

    @Override
    public final void request(long n) {
        if (SubscriptionHelper.validate(n)) {
            if (unbounded) {
                return;
            }

            // Fast path: this thread won the move from 0 to 1 and updates requested directly. For
            // example, 5 plus 3 gives 8, and addCap saturates at Long.MAX_VALUE instead of
            // overflowing.
            if (get() == 0 && compareAndSet(0, 1)) {

                long r = requested;

                if (r != Long.MAX_VALUE) {
                    r = BackpressureHelper.addCap(r, n);
                    requested = r;
                    if (r == Long.MAX_VALUE) {
                        unbounded = true;
                    }
                }
                Subscription a = subscription;

                // Work that other threads queued while this thread held the counter is drained
                // before leaving, so it is not lost.
                if (decrementAndGet() != 0) {
                    drain();
                }

                if (a != null) {
                    // The upstream call is made only after the counter has been released.
                    a.request(n);
                }
                return;
            }

            // Slow path: n is recorded for the owner. If the counter was 0, this thread becomes
            // the owner and drains the work itself.
            BackpressureHelper.add(missedRequested, n);

            if (getAndIncrement() != 0) {
                return;
            }

            drain();
        }
    }

    public final void drain() {
        // missed starts at 1 for this thread's own entry. addAndGet(-missed) reaches zero only
        // when no new entries arrived during the pass.
        int missed = 1;

        long requestAmount = 0L;
        Subscription requestTarget = null;

        for (;;) {

            Subscription ns = nextSubscription.get();
            if (ns != null) {
                ns = nextSubscription.getAndSet(null);
            }

            // Checking with get before getAndSet skips an atomic write when there is nothing to
            // take.
            long mr = missedRequested.get();
            if (mr != 0L) {
                mr = missedRequested.getAndSet(0L);
            }

            long mp = missedProduced.get();
            if (mp != 0L) {
                mp = missedProduced.getAndSet(0L);
            }

            Subscription a = subscription;

            if (cancelled) {
                if (a != null) {
                    a.cancel();
                    subscription = null;
                }
                if (ns != null) {
                    ns.cancel();
                }
            } else {

                long r = requested;
                if (r != Long.MAX_VALUE) {
                    // For example, requested 10 with 5 missed requests and 12 produced gives 3. If
                    // 20 had been produced, the result would be negative, so the error is reported
                    // and requested becomes 0.
                    long u = BackpressureHelper.addCap(r, mr);

                    if (u != Long.MAX_VALUE) {
                        u -= mp;
                        if (u < 0) {
                            UndeliverableErrorHandler.onError(new ProtocolViolationException(ChatUtils2.appendLong(u, "More produced than requested: ")));
                            u = 0;
                        }
                    }
                    r = u;
                    requested = u;
                }

                // A new subscription is asked for the whole outstanding amount. An unchanged
                // subscription is asked only for the newly missed requests.
                if (ns != null) {
                    if (a != null && cancelOnReplace) {
                        a.cancel();
                    }
                    subscription = ns;
                    if (r != 0L) {
                        requestAmount = BackpressureHelper.addCap(requestAmount, r);
                        requestTarget = ns;
                    }
                } else {
                    if (a != null && mr != 0L) {
                        requestAmount = BackpressureHelper.addCap(requestAmount, mr);
                        requestTarget = a;
                    }
                }
            }

            missed = addAndGet(-missed);
            if (missed == 0) {
                // The upstream request is issued once, after the counter has dropped to zero, with
                // the total gathered over all passes.
                if (requestAmount != 0L) {
                    requestTarget.request(requestAmount);
                }
                return;
            }
        }
    }
    /**
     * Sets the first subscription, or queues the next one while another call is in progress.
     * @param s the Subscription to set
     */
    public final void setSubscription(Subscription s) {
        // After cancel, any incoming subscription is cancelled at once.
        if (cancelled) {
            s.cancel();
            return;
        }

        BoolUtils.checkNotNull(s, "s is null");

        if (get() == 0 && compareAndSet(0, 1)) {

            Subscription a = subscription;

            if (a != null && cancelOnReplace) {
                a.cancel();
            }

            subscription = s;

            long r = requested;

            if (decrementAndGet() != 0) {
                drain();
            }

            // The new subscription is asked for everything requested so far.
            if (r != 0L) {
                s.request(r);
            }

            return;
        }

        // A later queued subscription replaces an earlier one, and drain picks up whichever is
        // latest.
        Subscription a = nextSubscription.getAndSet(s);
        if (a != null && cancelOnReplace) {
            a.cancel();
        }
        if (getAndIncrement() != 0) {
            return;
        }
        drain();
    }

    @Override
    public void cancel() {
        if (!cancelled) {
            cancelled = true;
            // Only the thread that moves the counter from 0 runs drain. Otherwise the owner sees
            // cancelled on its next pass.
            if (getAndIncrement() != 0) {
                return;
            }
            drain();
        }
    }

    public void onSubscribe(Subscription subscription) {
        setSubscription(subscription);
    }
}
