/*
 * Three yes-or-no checks a caller can make on a Disposable: pending, allowed and blocked.
 */
package unnamed;

public interface Subscriber {
    boolean isPending(Disposable disposable);
    boolean isAllowed(Disposable disposable);
    boolean isBlocked(Disposable disposable);
}
