/*
 * Runnable that holds a view host, a delay and a listener, and when run passes all three to the
 * max-size-reached dialog helper.
 */
package unnamed;

public final class DeferredCall implements Runnable {

	public final ViewHost target;
	public final long delay;
	public final Refreshable listener;

	public DeferredCall(ViewHost target, long delay, PendingOperationListener listener) {
		this.target = target;
		this.delay = delay;
		this.listener = listener;
	}

	@Override
	public final void run() {
		ViewHost callBack = this.target;

		// getClass() serves only as a null check: a null target throws NullPointerException here
		// before the helper is called.
		callBack.getClass();

		FileOperationHelper.showMaxSizeReachedDialog(callBack, this.delay, this.listener);
	}
}
