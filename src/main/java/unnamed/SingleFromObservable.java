/*
 * Turns an Observable into a subscriber that receives exactly one result. A source that emits one
 * element delivers it through onSuccess. A source that completes empty falls back to defaultValue,
 * which this constructor always sets to null, so the subscriber gets NoSuchElementException. A
 * second element disposes the source and reports IllegalArgumentException. SingleElementObserver
 * sits between the source and the downstream subscriber, and the done flag ensures at most one
 * terminal signal goes downstream.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleFromObservable<T> extends AbstractObservable<T> {

    public final Observable source;

    public final T defaultValue;

    public SingleFromObservable(Observable source) {
        this.source = source;

        defaultValue = null;
    }

    @Override
    public final void subscribeActual(FlowableSubscriber<? super T> observer) {
        // A new observer is made per subscription, so the buffered value and done flag are never
        // shared between subscribers.
        ObservableObserver parent = new SingleElementObserver<>(observer, defaultValue);
        source.subscribe(parent);
    }

    public static final class SingleElementObserver<T> implements ObservableObserver<T>, Disposable {
        public final FlowableSubscriber<? super T> downstream;
        public final T defaultValue;

        /**
         * Set once in onSubscribe; dispose assumes that has already happened.
         */
        public Disposable upstream;
        /**
         * Null means no element has arrived yet, so the source's elements are assumed non-null.
         */
        public T value;
        public boolean done;

        public SingleElementObserver(FlowableSubscriber<? super T> BasicLogHandler, T defaultValue) {
            this.downstream = BasicLogHandler;
            this.defaultValue = defaultValue;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // A second subscription is disposed at once and reported as a protocol violation,
            // while the first upstream is kept.
            if (this.upstream != null) {
                d.dispose();
                UndeliverableErrorHandler.onError(new ProtocolViolationException("Disposable already set!"));
            } else {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final void onComplete() {
            if (done) return;
            done = true;
            T v = this.value;
            // Clears the slot before emitting, so the observer does not keep the element
            // referenced after completion.
            this.value = null;
            if (v == null) {
                v = defaultValue;
            }
            if (v != null )
            {
                downstream.onSuccess(v);
            }
            else {
                downstream.onError(new NoSuchElementException());
            }
        }

        @Override
        public final void onError(Throwable t) {
            // An error after a terminal signal cannot reach downstream, so it goes to
            // UndeliverableErrorHandler and is not dropped silently.
            if (done) {
                UndeliverableErrorHandler.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public final void onNext(T t) {
            if (done) {
                return;
            }
            // A second element ends the sequence: done is set first so the source's later signals
            // are ignored.
            if (value != null) {
                done = true;
                upstream.dispose();
                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }
            value = t;
        }
    }

}
