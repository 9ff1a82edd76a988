package unnamed;

import kotlin.jvm.JvmField;

public final class ScheduledRunnableTask extends SchedulerTask {
	@NonNullValue
	@JvmField
	public final Runnable task;

	public ScheduledRunnableTask(@NonNullValue Runnable task, long submissionTime, @NonNullValue TaskContext taskContext) {
		super(submissionTime, taskContext);
		this.task = task;
	}

	/**
	 * Runs the wrapped task. The finally block keeps its step even when the task throws.
	 */
	@Override
	public final void run() {
		try {
			task.run();
		} finally {
			taskContext.getClass();
		}

	}

	@Override
	@NonNullValue
	public final String toString() {
		Runnable runnable = task;
		String className = runnable.getClass().getSimpleName();
		return "Task[" + className + "@" + AssetPathChecker.identityHash(runnable) + ", " + this.submissionTime + ", " + this.taskContext + ']';
	}

}
