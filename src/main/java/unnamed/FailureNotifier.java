/*
 * Runnable that reports a failed task's exception to the owning listener, reading and calling that
 * listener while it holds the owner's lock.
 */
package unnamed;

public final class FailureNotifier implements Runnable {

    public final ExecutorTaskListener owner;
    public final Task2 result;

    public FailureNotifier(final ExecutorTaskListener executorListener, final Task2 task)
    {
        this.owner = executorListener;
        this.result = task;
    }

    @Override
    public void run()
    {
        synchronized (owner.lock) {
            final FileTransferListener2 listener = owner.listener;
            if (listener != null) {
                final Exception caughtException = result.getException();
                // A task with no exception throws NullPointerException here instead of passing
                // null to onFailure.
                java.util.Objects.requireNonNull(caughtException);
                listener.onFailure(caughtException);
            }
        }
    }
}
