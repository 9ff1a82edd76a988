/*
 * Runs the subscription to a single-value source on a given scheduler: the subscriber receives its
 * disposable first, then the scheduler runs the actual upstream subscribe, and the value or error
 * is passed straight on downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnSingle<T> extends AbstractObservable<T> {
    public final ValueSource<? extends T> source;
    public final Scheduler scheduler;

    public SubscribeOnSingle(final ValueSource<? extends T> source, final Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(final FlowableSubscriber<? super T> flowableSubscriber) {
        final SubscribeOnObserver<T> subscribeOnObserver = new SubscribeOnObserver<T>(flowableSubscriber, this.source);
        // onSubscribe comes before scheduling so the downstream holds a handle it can dispose even
        // before the scheduled run starts.
        flowableSubscriber.onSubscribe(subscribeOnObserver);
        final Disposable c = this.scheduler.scheduleDirect(subscribeOnObserver);
        final DisposableSlot task = subscribeOnObserver.task;
        // The scheduled task's disposable goes into the task slot, so dispose() can also cancel a
        // run that has not started.
        DisposableRefs.replace(task, c);
    }

    /**
     * The AtomicReference itself holds the upstream disposable set in onSubscribe, while task
     * holds the scheduled work.
     */
    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements FlowableSubscriber<T>, Disposable, Runnable
    {
        private static final long serialVersionUID = 7000911171163930287L;
        public final FlowableSubscriber<? super T> downstream;
        public final DisposableSlot task;
        public final ValueSource<? extends T> upstreamSource;

        public SubscribeOnObserver(final FlowableSubscriber<? super T> downstream, final ValueSource<? extends T> upstreamSource) {
            this.downstream = downstream;
            this.upstreamSource = upstreamSource;
            this.task = new DisposableSlot();
        }

        @Override
        public final void onSubscribe(final Disposable disposable) {
            DisposableRefs.setOnce(this, disposable);
        }

        @Override
        public final void dispose() {
            DisposableRefs.dispose(this);
            final DisposableSlot task = this.task;
            DisposableRefs.dispose(task);
        }

        @Override
        public final void onError(final Throwable t) {
            // Signals are forwarded on whatever thread the upstream emits them; no thread switch
            // happens here.
            this.downstream.onError(t);
        }

        @Override
        public final void onSuccess(final T t) {
            this.downstream.onSuccess(t);
        }

        @Override
        public final void run() {
            this.upstreamSource.subscribe(this);
        }
    }
}
