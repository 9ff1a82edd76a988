/*
 * Shared source that emits no items: each subscriber gets a no-op disposable and then immediate
 * completion, and call returns null as its scalar value.
 */
package unnamed;

public final class EmptyCompletable extends AbstractFlowable<Object> implements ScalarSupplier<Object> {
    public static final EmptyCompletable INSTANCE = new EmptyCompletable();

    @Override
    public final Object call() {
        return null;
    }

    @Override
    public final void subscribeActual(final ResultObserver<? super Object> resultObserver) {
        // onSubscribe comes first so the subscriber has its disposable before the completion
        // signal.
        resultObserver.onSubscribe(EmptyDisposable.INSTANCE);
        resultObserver.onComplete();
    }
}
