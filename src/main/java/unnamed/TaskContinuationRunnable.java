/*
 * Completes completionSource.resultTask from the outcome of task. A canceled task cancels the
 * result without calling the callback; otherwise callback.then(task) runs and its return value
 * becomes the result. A WrappedTaskException is unwrapped to its cause when that cause is an
 * Exception and stored itself otherwise. Any other Exception is stored as is, and Errors are not
 * caught.
 */
package unnamed;

/**
 * Runnable class in which will call continuation when a source task finish.
 */
public final class TaskContinuationRunnable implements Runnable {
    public final ExecutorDispatcher completionSource;
    public final Task2 task;

    public TaskContinuationRunnable(ExecutorDispatcher completionSource, Task2 task) {
        this.completionSource = completionSource;
        this.task = task;
    }

    @Override
    public void run() {
        if (task.isCanceled()) {
            completionSource.resultTask.setCanceled();
            return;
        }

        Object result;
        try {
            result = completionSource.callback.then(task);
        } catch (WrappedTaskException ex) {
            if (ex.getCause() instanceof Exception) {
                completionSource.resultTask.setException((Exception) ex.getCause());
            } else {
                completionSource.resultTask.setException(ex);
            }
            return;
        } catch (Exception ex) {
            completionSource.resultTask.setException(ex);
            return;
        }
        completionSource.resultTask.setResult(result);
    }
}
