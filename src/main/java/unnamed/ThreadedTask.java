package unnamed;

public abstract class ThreadedTask extends TaskQueueDispatcher {
	@NonNull2
	public abstract Thread getThread();

	/**
	 * Hands the task to the default scheduler with the given time, not to the thread returned by
	 * getThread.
	 */
	public void postToThread(long time, @NonNull2 ScheduledQueue.DelayedTask task) {
		DefaultScheduler.INSTANCE.schedule(time, task);
	}
}
