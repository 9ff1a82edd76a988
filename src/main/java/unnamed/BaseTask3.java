package unnamed;

import android.os.Handler;

import androidx.annotation.WorkerThread;

/**
 * Runnable which runs {@link #doWork()} while holding the lock of a {@link ConnectionManager2}
 * and posts runtime errors to its handler.
 */
public abstract class BaseTask3 implements Runnable {

    /**
     * Owner of the lock
     */
    public final ConnectionManager2 lockedQueue;

    /**
     * Creates an instance of {@link BaseTask3}
     *
     * @param lockedQueue owner of the lock
     */
    public BaseTask3(final ConnectionManager2 lockedQueue) {
        this.lockedQueue = lockedQueue;
    }

    @Override
    @WorkerThread
    public final void run() {
        final ConnectionManager2 connection = lockedQueue;
        // The lock is taken before try, so finally only unlocks a lock that is held.
        connection.lock.lock();
        try {
            // Thread.interrupted also clears the flag. An interrupted task skips doWork but still
            // unlocks.
            if (Thread.interrupted()) {
                return;
            }
            doWork();
        } catch (final RuntimeException e) {
            // Runtime exceptions go to the owner's handler as message 2 with the exception
            // attached. Errors propagate after unlocking.
            Handler handler = connection.owner.handler;
            handler.sendMessage(handler.obtainMessage(2, e));
        } finally {
            connection.lock.unlock();
        }
    }

    /**
     * Executes the operation doing the actual work.
     */
    @WorkerThread
    public abstract void doWork();
}
