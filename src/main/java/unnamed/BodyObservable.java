/*
 * Turns a stream of Response values into a stream of their bodies. Each subscription wraps the
 * downstream observer in a BodyObserver and subscribes it upstream. A successful response passes
 * its body on. A failed one becomes an HttpResponseException error and sets a flag, so that later
 * upstream completion or errors never reach the downstream observer.
 */
package unnamed;

public final class BodyObservable<T> extends Observable<T> {
    public final Observable<Response<T>> upstream;

    public BodyObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public final void b(ObservableObserver<? super T> observer) {
        BodyObserver<T> parent = new BodyObserver<>(observer);
        upstream.a(parent);
    }

    public static final class BodyObserver<R> implements ObservableObserver<Response<R>> {
        public boolean terminated;
        public final ObservableObserver<? super R> downstream;

        public BodyObserver(ObservableObserver<? super R> observer) {
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }

        @Override
        public final void onNext(Response<R> response) {
            if (response.a.isSuccessful()) {
                downstream.onNext(response.b);
                return;
            }
            // The flag is set before the error goes out, so a later onComplete is dropped and a
            // later onError goes to the global handler.
            terminated = true;

            HttpResponseException t = new HttpResponseException(response);
            try {
                downstream.onError(t);
            } catch (Throwable t2) {
                SocialInviteUtils.rethrowFatal(t2);
                UndeliverableErrorHandler.onError(new CombinedException(t, t2));
            }
        }

        @Override
        public final void onComplete() {
            if (!terminated) {
                downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            if (!terminated) {
                downstream.onError(throwable);
            } else {
                AssertionError error = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                error.initCause(throwable);
                UndeliverableErrorHandler.onError(error);
            }
        }
    }
}
