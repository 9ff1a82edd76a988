/*
 * Flat-maps a single-result source: the upstream value goes through the mapper, and the returned
 * source is subscribed with an inner observer that forwards its one result or error downstream.
 * FlatMapObserver is the only disposable the downstream sees; it holds the upstream subscription
 * first, then the inner one in the same reference, so dispose acts on whichever stage is current.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMap<T, R> extends AbstractObservable<R> {

    public final ThrowingFunction<? super T, ? extends ResultSource<? extends R>> mapper;

    public final ResultSource<? extends T> source;

    /**
     * Compiles only because AbstractObservable is a ResultSource; the raw parameters leave T and R
     * unchecked.
     */
    public SingleFlatMap(AbstractObservable source, ThrowingFunction mapper) {
        this.mapper = mapper;
        this.source = source;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super R> observer) {
        // A new observer per subscription, so each subscriber gets its own mapper call and
        // disposal state.
        FlatMapObserver<T, R> parent = new FlatMapObserver<T, R>(observer, mapper);
        source.subscribe(parent);
    }

    public static final class FlatMapObserver<T, R> extends AtomicReference<DisposableResource>
            implements ResultObserver<T>, DisposableResource {

        private static final long serialVersionUID = 3258103020495908596L;

        public final ResultObserver<? super R> downstream;

        public final ThrowingFunction<? super T, ? extends ResultSource<? extends R>> mapper;

        public FlatMapObserver(ResultObserver<? super R> actual,
                ThrowingFunction<? super T, ? extends ResultSource<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public final void onSubscribe(DisposableResource d) {
            // Downstream is subscribed only when setOnce accepts d, and it receives this observer
            // rather than d.
            if (DisposableUtils.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            DisposableUtils.dispose(this);
        }

        @Override
        public final void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public final void onSuccess(T value) {
            ResultSource<? extends R> o;

            try {
                Object obj = mapper.apply(value);
                BoolUtils.checkNotNull(obj, "The single returned by the mapper is null");
                o = (ResultSource<? extends R>) obj;
            } catch (Throwable ex) {
                // Anything rethrowFatal lets through reaches downstream as an error; the return
                // stops onSuccess from subscribing.
                SocialInviteUtils.rethrowFatal(ex);
                downstream.onError(ex);
                return;
            }

            // Skips subscribing when the reference already holds DISPOSED, for example after
            // dispose ran during the mapper call.
            if (get() != DisposableUtils.DISPOSED) {
                o.subscribe(new InnerObserver<R>(this, downstream));
            }
        }

        public static final class InnerObserver<R> implements ResultObserver<R> {

            public final AtomicReference<DisposableResource> parent;

            public final ResultObserver<? super R> downstream;

            public InnerObserver(AtomicReference<DisposableResource> parent, ResultObserver<? super R> actual) {
                this.parent = parent;
                this.downstream = actual;
            }

            @Override
            public final void onSubscribe(DisposableResource d) {
                // The downstream already holds the parent from onSubscribe, so the inner
                // subscription is only stored in the parent reference.
                DisposableUtils.replace(parent, d);
            }

            @Override
            public final void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public final void onSuccess(R value) {
                downstream.onSuccess(value);
            }
        }
    }

}
