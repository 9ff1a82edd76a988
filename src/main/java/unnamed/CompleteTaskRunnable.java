/*
 * Delivers a task result to the source's current listener, if any, checking and calling it while
 * holding the source's lock.
 */
package unnamed;

public final class CompleteTaskRunnable implements Runnable {

    public final TaskSource taskSource;
    public final Task2 result;

    public CompleteTaskRunnable(TaskSource taskSource, Task2 task) {
        this.taskSource = taskSource;
        this.result = task;
    }

    @Override
    public final void run() {
        synchronized (taskSource.lock) {
            if (taskSource.listener != null) {
                taskSource.listener.onComplete(result);
            }
        }
    }
}
