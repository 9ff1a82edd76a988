/*
 * Subclasses supply execute, and every instance shares a single Handler bound to the host
 * context's main looper. schedule first removes any post of this instance's DispatchTask2, so each
 * instance has at most one post pending. It then records the host clock reading and posts again.
 * If the post fails, the failure is reported through the host router's error sink.
 */
package unnamed;

import android.os.Handler;

/**
 * Runs a task on the main looper after a delay.
 */
public abstract class DelayedPostTask {

    public final ComponentHost host;
    public final DispatchTask2 task;
    /**
     * Zero after cancel. Otherwise it holds the host time read just before the most recent
     * postDelayed call, whether or not that post succeeded.
     */
    public volatile long scheduledTime;
    /**
     * Created lazily by getHandler with double-checked locking; volatile, so other threads see the
     * fully built handler.
     */
    public static volatile LooperHandler sharedHandler;

    public DelayedPostTask(final ComponentHost host) {
        java.util.Objects.requireNonNull(host);
        this.host = host;
        task = new DispatchTask2(1, this, host);
    }

    abstract public void execute();

    public final void cancel() {
        scheduledTime = 0L;
        getHandler().removeCallbacks(task);
    }

    public final Handler getHandler() {
        if (sharedHandler != null) {
            return sharedHandler;
        }

        synchronized (DelayedPostTask.class) {
            if (sharedHandler == null) {
                sharedHandler = new LooperHandler(host.getContext().getMainLooper());
            }

            return sharedHandler;
        }
    }

    public final void schedule(final long delay) {
        cancel();

        // A negative delay works as a plain cancel: the earlier post was just removed and nothing
        // new is posted.
        if (delay < 0L) {
            return;
        }

        scheduledTime = host.getStateHolder().currentTimeMillis();
        // postDelayed returns false when the target looper is exiting; the delay is then logged
        // with the error.
        if (!getHandler().postDelayed(task, delay)) {
            host.getRouter().errors.report(delay, "Failed to schedule delayed post. time");
        }
    }
}
