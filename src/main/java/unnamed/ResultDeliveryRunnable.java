/*
 * Packs an owner, an id, a flag and a callback into a Runnable so that the dialog call can be
 * handed to any executor or handler and run later.
 */
package unnamed;

/**
 * Defers a call to FileOperationHelper.showFileSizeWarningDialog with the values captured at
 * construction time.
 */
public final class ResultDeliveryRunnable implements Runnable {

	public final ViewHost owner;

	public final long id;

	public final boolean notify;

	/**
	 * Filled from a ResizeWarningCallback, which must therefore be assignable to
	 * FileConfirmCallback.
	 */
	public final FileConfirmCallback callback;

	public ResultDeliveryRunnable(ViewHost owner, long id, boolean notify, ResizeWarningCallback callback) {
		this.owner = owner;
		this.id = id;
		this.notify = notify;
		this.callback = callback;
	}

	@Override
	public final void run() {
		FileOperationHelper.showFileSizeWarningDialog(this.owner, this.id, this.notify, this.callback);
	}
}
