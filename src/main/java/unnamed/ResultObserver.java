/*
 * Observer contract that receives a subscription, items, an error, or completion.
 */
package unnamed;

public interface ResultObserver<T> {
    void onSubscribe(Subscription s);

    void onNext(T item);

    void onError(Throwable t);

    void onComplete();
}
