/*
 * Operator that reduces its source to exactly one item. It requests everything and keeps the first
 * element; on completion it emits that element, or the default value if no element came. A second
 * element cancels upstream and signals IllegalArgumentException. If no element arrives and the
 * default is null, completion becomes NoSuchElementException, because the constructor always sets
 * errorIfEmpty to true.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class JustSingle<T> extends UpstreamFlowable<T, T> {


    public final T value;


    public final boolean errorIfEmpty;


    public JustSingle(AbstractFlowable<T> source, Object value) {
        super(source);
        this.value = (T) value;
        this.errorIfEmpty = true;
    }


    @Override
    public void subscribeActual(ResultObserver<? super T> s) {
        // A new subscriber is created for each subscription, so every subscriber keeps its own
        // value slot and done flag.
        SingleElementSubscriber<T> se = new SingleElementSubscriber<>(s, value, errorIfEmpty);
        source.subscribe(se);
    }

    public static final class SingleElementSubscriber<T> extends ScalarResultSubscription<T> implements UpstreamSubscriber<T> {

        private static final long serialVersionUID = -5526049321428043809L;


        public FlowSubscription upstream;

        public boolean done;

        public final T defaultValue;

        public final boolean errorIfEmpty;

        public SingleElementSubscriber(ResultObserver<? super T> actual, T defaultValue, boolean errorIfEmpty) {
            super(actual);
            this.defaultValue = defaultValue;
            this.errorIfEmpty = errorIfEmpty;
        }


        @Override
        public void cancel() {
            // 4 marks the subscription as cancelled
            set(4);
            value = null;
            upstream.cancel();
        }

        @Override
        public void onSubscribe(FlowSubscription s) {
            if (SubscriptionChecks.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Requests are unbounded so the operator sees the whole source, which it needs in
                // order to detect a second element.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // For example, with source 1, 2: value 1 is stored, then 2 cancels upstream and
            // errors, and done makes later events no-ops.
            if (value == null) {
                value = t;
            } else {
                done = true;
                upstream.cancel();
                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // Errors that arrive after a terminal signal go to the global handler, because
                // downstream has already been terminated.
                UndeliverableErrorHandler.onError(t);
            } else {
                done = true;
                downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            T v = value;
            // The slot is cleared before the choice is made, so the stored item is not held after
            // completion.
            value = null;

            if (v == null) {
                v = defaultValue;
            }

            if (v == null) {
                if (errorIfEmpty) {
                    downstream.onError(new NoSuchElementException());
                } else {
                    downstream.onComplete();
                }
            } else {
                emitValue(v);
            }
        }
    }
}
