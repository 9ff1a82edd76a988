package unnamed;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Common interface for scheduling and executing work in a time-delayed fashion.
 */
public abstract class Scheduler
{
	/**
	 * The computed value is discarded, so this block has no effect beyond reading the property.
	 */
	static
	{
		// Reads the drift tolerance (in minutes, default 15) from the system properties.
		TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));
	}

	/**
	 * Schedules the execution of the given task without delay.
	 * @param action the action to schedule, not null
	 * @return the Disposable instance; call dispose() on it to cancel it
	 */
	@NonNull
	public Disposable scheduleNow(@NonNull Runnable action)
	{
		// A zero delay in nanoseconds means "run without delay".
		return scheduleDelayed(action, 0, TimeUnit.NANOSECONDS);
	}

	/**
	 * Schedules the execution of the given task with the given time delay.
	 *
	 * @param action the action to schedule, not null
	 * @param delay  the delay amount, non-positive values indicate non-delayed scheduling
	 * @param unit   the unit of measure of the delay amount, not null
	 * @return the Disposable instance that let's one cancel this particular task.
	 */
	@NonNull
	public Disposable scheduleDelayed(@NonNull Runnable action, long delay, @NonNull TimeUnit unit)
	{
		// Each call gets its own worker, and the returned runnable disposes that worker after it
		// runs.
		Worker w = createWorker();
		ScheduledRunnable r = new ScheduledRunnable(action, w);

		w.schedule2(r, delay, unit);

		return r;
	}

	/**
	 * Returns a Worker representing a serial queue of actions to be executed on
	 * a schedule.
	 * @return the Worker instance
	 * call dispose() to remove all pending tasks and release any allocated resources
	 */
	@NonNull
	abstract public Worker createWorker();

	/**
	 * A Runnable with additional Disposable behavior and resource management tied to a specific Scheduler.Worker.
	 */
	public static final class ScheduledRunnable implements Disposable, Runnable
	{
		/** The runner thread if not null. */
		@Nullable
		public Thread              runner;
		@NonNull
		public final Worker        worker;
		@NonNull
		public final Runnable      action;

		public ScheduledRunnable(@NonNull Runnable action, @NonNull Worker worker)
		{
			this.worker = worker;
			this.action = action;
		}

		@Override
		public void dispose()
		{
			// Off the runner thread, or for non-executor workers, disposal goes to the worker
			// itself.
			if (runner != Thread.currentThread() || !(worker instanceof ExecutorWorker))
			{
				worker.dispose();
				return;
			}
			// On its own runner thread an ExecutorWorker is disposed at most once, by shutting its
			// executor down; shutdown lets the running task finish.
			ExecutorWorker exec = (ExecutorWorker) worker;
			if (exec.disposed)
			{
				return;
			}
			exec.disposed = true;
			exec.executor.shutdown();
		}

		@Override
		public void run()
		{
			// runner is set before the action runs so dispose() can tell whether it was called
			// from inside the action.
			runner = Thread.currentThread();
			try
			{
				action.run();
			}
			finally
			{
				// Disposal runs even when the action throws, so the worker is always released.
				dispose();
				runner = null;
			}
		}
	}

	/**
	 * Interface representing a worker of a particular scheduler instance.
	 */
	public abstract static class Worker implements Disposable
	{
		/**
		 * Schedule the execution of the given {@link Runnable} after the given delay.
		 * @param run the Runnable to execute, not null
		 * @param delay non-positive values indicate non-delayed scheduling
		 * @param unit the time unit, not null
		 * @return the Disposable instance to dispose a particular task
		 */
		@NonNull
		public abstract Disposable schedule2(@NonNull ScheduledRunnable run, long delay, @NonNull TimeUnit unit);
	}
}
