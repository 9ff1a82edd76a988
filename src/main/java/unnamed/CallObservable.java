/*
 * Turns a call into an Observable that emits one Response per subscription, executing a fresh copy
 * of the call synchronously on the subscribing thread and cancelling it on dispose. Each step
 * after onSubscribe checks the disposed flag, so a disposed observer gets no further signals.
 */
package unnamed;

public final class CallObservable<T> extends Observable<Response<T>> {

    public final Call<T> call;

    public CallObservable(HttpCall req) {
        this.call = req;
    }

    @Override
    public void subscribeActual(Observer<? super Response<T>> observer) {
        // Cloning keeps the stored call itself unexecuted, so the same observable can be
        // subscribed many times.
        Call<T> task = call.clone();
        CallDisposable disposable = new CallDisposable(task);
        observer.onSubscribe(disposable);
        // The observer may dispose inside onSubscribe; in that case execute is never called.
        if (disposable.disposed) {
            return;
        }

        boolean complete = false;
        try {
            Response<T> response = task.execute();
            if (!disposable.disposed) {
                observer.onNext(response);
            }
            if (!disposable.disposed) {
                complete = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            SocialInviteUtils.rethrowFatal(t);
            // Once onComplete has run, the observer can no longer take an error, so the error goes
            // to UndeliverableErrorHandler.
            if (complete) {
                UndeliverableErrorHandler.onError(t);
            } else if (!disposable.disposed) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    SocialInviteUtils.rethrowFatal(inner);
                    UndeliverableErrorHandler.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    public static final class CallDisposable implements Disposable {
        public final Call<?> call;
        /**
         * volatile because dispose can run on another thread while subscribeActual polls the flag.
         */
        public volatile boolean disposed;

        public CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            // The flag is set before cancelling, so when the cancelled execute returns or throws,
            // the checks above see disposed and send nothing.
            disposed = true;
            call.cancel();
        }
    }
}
