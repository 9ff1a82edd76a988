package unnamed;

import androidx.annotation.NonNull;

/**
 * Base source that checks the subscriber before delegating to {@link #subscribeActual}.
 */
public abstract class AbstractObservable<T> implements ContentSource<T> {

	@Override
	@NoScheduler
	public final void subscribe(ContentSubscriber<? super T> subscriber) {
		// A null subscriber fails here, before subscribeActual runs.
		java.util.Objects.requireNonNull(subscriber, "subscriber is null");
		try {
			subscribeActual(subscriber);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			// Unexpected failures are reported as a NullPointerException carrying the cause
			FatalErrors.throwIfFatal(e);
			NullPointerException npe = new NullPointerException("subscribeActual failed");
			npe.initCause(e);
			throw npe;
		}
	}

	public abstract void subscribeActual(@NonNull ContentSubscriber<? super T> subscriber);
}
