/*
 * Builds an error-only source: on each subscription it calls the supplier, then gives the observer
 * an empty disposable followed by the supplied Throwable as its only signal.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Signals a Throwable returned by a Callable to each observer.
 *
 * @param <T> the value type
 */
public final class CallableErrorFlowable<T> extends AbstractObservable<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public CallableErrorFlowable(FunctionHelpers.ConstantCallable errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public final void subscribeActual(EventObserver<? super T> s) {
        Throwable error;
        try {
            Object supplied = errorSupplier.call();
            // If the supplier returns null, this check throws, and the catch below delivers that
            // exception as the error.
            BoolUtils.checkNotNull(supplied, "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
            error = (Throwable) supplied;
        } catch (Throwable ex) {
            error = ex;
            SocialInviteUtils.rethrowFatal(error);
        }
        // The observer receives onSubscribe before onError, as the observer protocol requires.
        s.onSubscribe(EmptyDisposable.INSTANCE);
        s.onError(error);
    }
}
