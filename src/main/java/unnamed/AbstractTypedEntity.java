/*
 * Memberless abstract flowable of T that is also a ResultObserver and SafeSubscriber.
 */
package unnamed;

abstract public class AbstractTypedEntity<T> extends AbstractFlowable<T> implements ResultObserver, SafeSubscriber<T> {

}
