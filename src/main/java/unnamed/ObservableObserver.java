/*
 * A callback contract for a stream: a subscription, then items, then one error or a completion.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ObservableObserver<T> {
    void onSubscribe(@NonNull Disposable d);

    void onNext(@NonNull T data);

    void onError(@NonNull Throwable t);

    void onComplete();
}
