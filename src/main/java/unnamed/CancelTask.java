/*
 * Runnable that calls the listener's cancel callback, when one is set, while holding the
 * listener's lock.
 */
package unnamed;

// Lambda/functional callback class
public final class CancelTask implements Runnable {
    public final ExecutorTaskListener2 executorTaskListener2;

    public CancelTask(ExecutorTaskListener2 executorTaskListener2) {
        this.executorTaskListener2 = executorTaskListener2;
    }

    @Override
    public final void run() {
        synchronized (executorTaskListener2.lock) {
            CancelListener cancelListener = executorTaskListener2.cancelListener;
            // With no listener set the run does nothing.
            if (cancelListener != null) {
                cancelListener.onCanceled();
            }
        }
    }
}
