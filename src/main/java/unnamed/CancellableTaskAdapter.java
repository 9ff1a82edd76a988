package unnamed;

/**
 * Timeout that cancels its task when it times out
 */
public final class CancellableTaskAdapter extends AsyncTimeout {

	/**
	 * Task being cancelled by this object
	 */
	public final CancellableTask task;

	/**
	 * Create cancellable task adapter
	 *
	 * @param task Task being cancelled by this object
	 */
	public CancellableTaskAdapter(CancellableTask task) {
		this.task = task;
	}

	@Override
	public final void timedOut() {
		// Runs only when the timeout expires; the task is expected to handle being cancelled.
		task.cancel();
	}
}
