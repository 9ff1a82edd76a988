/*
 * subscribe runs the subclass's subscribeActual. NullPointerExceptions pass straight through; any
 * other Throwable goes through rethrowFatal and the undeliverable-error handler, then is rethrown
 * wrapped in a new NullPointerException.
 */
package unnamed;

public abstract class Observable<T> {
	@SchedulerSupported
	public final void subscribe(ObservableObserver<? super T> observer) {
		try {
			this.subscribeActual(observer);
		} catch (NullPointerException tException) {
			throw tException;
		} catch (Throwable tMessage) {
			SocialInviteUtils.rethrowFatal(tMessage);
			UndeliverableErrorHandler.onError(tMessage);
			NullPointerException tCause = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
			tCause.initCause(tMessage);
			throw tCause;
		}
	}

	public abstract void subscribeActual(ObservableObserver<? super T> observer);
}
