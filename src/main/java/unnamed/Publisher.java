/*
 * Declares a source of values of type T that observers attach to through subscribe.
 */
package unnamed;

public interface Publisher<T> {

    void subscribe(ResultObserver<? super T> observer);
}
