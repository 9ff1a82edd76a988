/*
 * Base observable that keeps the upstream observable it was created from.
 */
package unnamed;

public abstract class DelegatingCallback<T, U> extends Observable<U> {

    public final Observable source;

    public DelegatingCallback(Observable source) {
        this.source = source;
    }
}
