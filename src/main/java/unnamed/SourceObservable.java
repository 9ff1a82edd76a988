/*
 * Turns an UploadCall into an Observable that emits one HttpResponse and then completes, or emits
 * an error. Each subscription duplicates the call and enqueues the copy. The downstream gets a
 * SourceObserver that is both its Disposable and the call's callback; disposing it cancels that
 * copy and silences any later callback.
 */
package unnamed;

public final class SourceObservable<T> extends Observable<HttpResponse<T>> {
    public final UploadCall<T> source;

    public SourceObservable(BaseUploadCall<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(ObservableObserver<? super HttpResponse<T>> observer) {
        // Duplicated per subscriber so each subscription runs and cancels its own call.
        UploadCall<T> call = this.source.duplicate();
        SourceObserver<T> callback = new SourceObserver<>(call, observer);
        observer.onSubscribe(callback);
        // onSubscribe comes first so the observer can dispose before any request is made, in which
        // case enqueue is skipped.
        if (callback.disposed) return;
        call.enqueue(callback);
    }


    public static final class SourceObserver<T> implements Disposable, Callback2<T> {
        public final UploadCall<?> upstream;
        public final ObservableObserver<? super HttpResponse<T>> downstream;
        /**
         * Volatile because dispose may be called on a different thread from the callback.
         */
        public volatile boolean disposed;
        public boolean completed = false;

        public SourceObserver(UploadCall<?> upstream, ObservableObserver<? super HttpResponse<T>> downstream) {
            this.upstream = upstream;
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            this.disposed = true;
            this.upstream.cancel();
        }

        @Override
        public void onResponse(UploadCall<T> call, HttpResponse<T> response) {
            if (this.disposed) return;
            try {
                this.downstream.onNext(response);
                if (this.disposed) return;
                // Set before onComplete so an exception thrown from onComplete goes to
                // UndeliverableErrorHandler, because onError must not follow onComplete.
                this.completed = true;
                this.downstream.onComplete();
            } catch (Throwable e) {
                if (this.completed) {
                    UndeliverableErrorHandler.onError(e);
                    return;
                }
                if (this.disposed) return;
                try {
                    this.downstream.onError(e);
                } catch (Throwable onErrorFailure) {
                    // If onError itself throws, the new error is passed to
                    // SocialInviteUtils.rethrowFatal, then both errors go to
                    // UndeliverableErrorHandler as a CompositeException.
                    SocialInviteUtils.rethrowFatal(onErrorFailure);
                    UndeliverableErrorHandler.onError(new CompositeException(e, onErrorFailure));
                }
            }
        }

        @Override
        public void onFailure(UploadCall<T> call, Throwable throwable) {
            if (this.disposed) return;
            try {
                this.downstream.onError(throwable);
            } catch (Throwable onErrorFailure) {
                SocialInviteUtils.rethrowFatal(onErrorFailure);
                UndeliverableErrorHandler.onError(new CompositeException(throwable, onErrorFailure));
            }
        }
    }
}
