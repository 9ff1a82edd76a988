/*
 * Removes the task's completion source from the owner's pending tasks once the task completes,
 * without looking at whether it succeeded.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.annotation.NonNull;

public final class TaskCompleteListener implements OnCompleteListener2 {
	
	public final ConnectionInfo owner;
	public final TaskCompletionSource task;
	
	public TaskCompleteListener(ConnectionInfo owner, TaskCompletionSource task) {
		this.owner = owner;
		this.task = task;
	}
	
	@Override
	public final void onComplete(@NonNull Task2 completedTask) {
		owner.pendingTasks.remove(task);
	}
}
