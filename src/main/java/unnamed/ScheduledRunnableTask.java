/*
 * Wraps a Runnable as a SchedulerTask carrying its submission time and task context. run delegates
 * to the wrapped task, and toString shows its class name, identity hash, time and context.
 */
package unnamed;

import androidx.annotation.NonNull;

import kotlin.jvm.JvmField;

public final class ScheduledRunnableTask extends SchedulerTask {
	@NonNull
	@JvmField
	public final Runnable task;

	public ScheduledRunnableTask(@NonNull Runnable task, long submissionTime, @NonNull TaskContext taskContext) {
		super(submissionTime, taskContext);
		this.task = task;
	}

	@Override
	public final void run() {
		// The finally block runs whether or not task.run throws, and any exception still reaches
		// the caller.
		try {
			task.run();
		} finally {
			taskContext.getClass();
		}

	}

	@Override
	@NonNull
	public final String toString() {
		Runnable runnable = task;
		String className = runnable.getClass().getSimpleName();
		return "Task[" + className + "@" + AssetPathChecker.identityHash(runnable) + ", " + this.submissionTime + ", " + this.taskContext + ']';
	}

}
