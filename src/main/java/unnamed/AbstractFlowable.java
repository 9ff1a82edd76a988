/*
 * Defines the base publisher that every subscriber goes through before subclass code runs.
 * subscribe wraps any observer that is not already a SafeSubscriber in a SerializedSubscriber.
 * subscribeSafely then runs subscribeActual and turns any failure into a NullPointerException.
 */
package unnamed;

public abstract class AbstractFlowable<T> implements Publisher<T> {
    public static final int BUFFER_SIZE;

    static {
        // The value comes from the system property, defaults to 128 and is never below 1, so a
        // setting of 0 or -5 yields 1.
        BUFFER_SIZE = Math.max(1, Integer.getInteger("rx2.buffer-size", 128).intValue());
    }

    @OptInMarker
    @SchedulerSupported
    public final void subscribeSafely(SafeSubscriber<? super T> safeSubscriber) {
        BoolUtils.checkNotNull(safeSubscriber, "s is null");
        try {
            subscribeActual(safeSubscriber);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            // Other throwables go to SocialInviteUtils.rethrowFatal first, then to
            // UndeliverableErrorHandler, and are finally rethrown as a NullPointerException with
            // the original as its cause.
            SocialInviteUtils.rethrowFatal(th);
            UndeliverableErrorHandler.onError(th);
            NullPointerException nullPointerException2 = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            nullPointerException2.initCause(th);
            throw nullPointerException2;
        }
    }

    @Override
    @OptInMarker
    @SchedulerSupported
    public final void subscribe(ResultObserver<? super T> observer) {
        // An observer that is already a SafeSubscriber is not wrapped again.
        if (observer instanceof SafeSubscriber) {
            subscribeSafely((SafeSubscriber<? super T>) observer);
        } else {
            BoolUtils.checkNotNull(observer, "s is null");
            subscribeSafely(new SerializedSubscriber<>(observer));
        }
    }

    public abstract void subscribeActual(ResultObserver<? super T> resultObserver);
}
