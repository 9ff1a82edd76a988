package unnamed;

/**
 * Receives a subscription, any number of items, and then at most one error or completion.
 */
public interface Observer2<T> {
    void onSubscribe(@NotNullValue Disposable d);

    void onNext(@NotNullValue T data);

    void onError(@NotNullValue Throwable t);

    void onComplete();
}
