/*
 * Turns an Observable into the flowable type. Subscribing wraps the downstream in
 * SingleObserverAdapter, which passes onNext, onError and onComplete through unchanged and offers
 * the upstream Disposable as a Subscription. request does nothing, so items arrive as fast as the
 * source emits them; cancel disposes the upstream.
 */
package unnamed;

public final class SingleObservable<T> extends AbstractFlowable<T>
{
    public static final class SingleObserverAdapter<T>
            implements ObservableObserver<T>, Subscription
    {

        public final ResultObserver<? super T> downstream;
        public Disposable disposable;

        @Override
        public final void cancel()
        {
            // Valid only after onSubscribe has stored the disposable; before that it is null.
            disposable.dispose();
        }

        @Override
        public final void onComplete()
        {
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable throwable)
        {
            downstream.onError(throwable);
        }

        @Override
        public final void onNext(T obj)
        {
            downstream.onNext(obj);
        }

        @Override
        public final void onSubscribe(Disposable disposable1)
        {
            // The disposable is stored before the downstream is told, so the downstream can cancel
            // from inside its onSubscribe.
            disposable = disposable1;
            downstream.onSubscribe(this);
        }

        @Override
        public final void request(long l)
        {
        }

        public SingleObserverAdapter(ResultObserver<? super T> resultobserver)
        {
            downstream = resultobserver;
        }
    }


    public final Observable<T> source;

    public SingleObservable(Observable<T> observable)
    {
        source = observable;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> resultobserver)
    {
        SingleObserverAdapter<T> adapter = new SingleObserverAdapter<>(resultobserver);
        // Each subscription gets its own adapter around the given downstream.
        source.subscribe(adapter);
    }
}
