package unnamed;

/**
 * Turns a stream of Response values into a stream of ErrorHolder values. Subscription and
 * completion pass straight through. A non-null response becomes an ErrorHolder built with null. An
 * upstream error becomes one ErrorHolder carrying the throwable, followed by completion, instead
 * of an error signal.
 */
public final class ResultObservable<T> extends Observable<ErrorHolder<T>> {
    public final Observable<Response<T>> source;

    public ResultObservable(Observable<Response<T>> observable) {
        this.source = observable;
    }

    @Override
    public final void subscribeActual(ObservableObserver<? super ErrorHolder<T>> observer2) {
        this.source.subscribe(new ResultObserver(observer2));
    }

    public static final class ResultObserver<R> implements ObservableObserver {
        public final ObservableObserver<? super ErrorHolder<R>> downstream;

        public ResultObserver(ObservableObserver<? super ErrorHolder<R>> observer2) {
            this.downstream = observer2;
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            ObservableObserver<? super ErrorHolder<R>> observer2 = this.downstream;
            try {
                // If the downstream observer throws while taking the error holder, that throwable
                // is sent as onError and completion is skipped.
                observer2.onNext(new ErrorHolder(th));
            } catch (Throwable th2) {
                try {
                    observer2.onError(th2);
                } catch (Throwable th3) {
                    // If onError throws as well, the second throwable goes to rethrowFatal, and
                    // the pair is then reported as a CompositeError to the undeliverable handler.
                    SocialInviteUtils.rethrowFatal(th3);
                    UndeliverableErrorHandler.onError(new CompositeError(th2, th3));
                }
                return;
            }
            observer2.onComplete();
        }

        @Override
        public final void onNext(Object obj) {
            Response response = (Response) obj;
            if (response == null) {
                // A null response is thrown back to the caller of onNext, and nothing is emitted
                // downstream.
                throw new NullPointerException("response == null");
            }
            this.downstream.onNext(new ErrorHolder(null));
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }
    }
}
