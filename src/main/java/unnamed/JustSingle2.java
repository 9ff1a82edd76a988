/*
 * Single that, on each subscription, synchronously hands the observer a no-op disposable and then
 * the stored value.
 */
package unnamed;

public final class JustSingle2<T> extends BaseSingle<T> {
    public final T value;

    public JustSingle2(T t) {
        this.value = t;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        observer.onSubscribe(NoOpDisposable.INSTANCE);
        observer.onSuccess(this.value);
    }
}
