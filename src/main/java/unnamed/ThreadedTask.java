/*
 * Task dispatcher tied to a thread that subclasses supply. postToThread hands delayed tasks to the
 * shared default scheduler.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class ThreadedTask extends TaskQueueDispatcher {
	@NonNull
	public abstract Thread getThread();

	public void postToThread(long time, @NonNull ScheduledQueue.DelayedTask task) {
		DefaultScheduler.INSTANCE.schedule(time, task);
	}
}
