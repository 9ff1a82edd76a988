/*
 * Abstract stream subscriber that counts every item it forwards downstream and, on cancel, also
 * cancels a second subscription. The cancelled flag, the counter behind getAndIncrement and
 * drainLoop all come from SubscriptionArbiter.
 */
package unnamed;

public abstract class CountingSubscriber<T, U> extends SubscriptionArbiter implements StreamSubscriber<T> {

    private static final long serialVersionUID = -5604623027276966720L;

    public final ResultObserver<? super T> downstream;

    public final SignalProcessor<U> sourceQueue;

    public final Subscription subscription2;

    public long count;

    public CountingSubscriber(SerializedResultObserver subscription, SerializedSignalProcessor other, ReceiverSubscription otherSubscription) {
        this.downstream = subscription;
        this.sourceQueue = other;
        this.subscription2 = otherSubscription;
    }

    @Override
    public final void cancel() {
        // Only the first cancel sets the flag, and it runs drainLoop only if no drain was in
        // progress, that is, when the counter was 0. subscription2 is cancelled on every call,
        // repeats included.
        if (!cancelled) {
            cancelled = true;
            if (this.getAndIncrement() == 0) {
                this.drainLoop();
            }
        }
        subscription2.cancel();
    }

    @Override
    public final void onNext(T t) {
        // The count goes up before delivery, so it also includes an item whose downstream onNext
        // throws.
        ++this.count;
        this.downstream.onNext(t);
    }
}
