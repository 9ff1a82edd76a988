package unnamed;

import app.ui.dialog.StepDialog;

/**
 * Runnable that runs one of two tasks on its target, chosen by an action code. Code 0 runs a
 * reference watcher loop forever at background priority. Any other code moves a step dialog to its
 * second title and message.
 */
public final class RunnableTask3 implements Runnable {
    public final int action;
    public final Object target;

    public RunnableTask3(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Priority 10 is Android's background level, which keeps this blocking loop below
                // the UI threads.
                android.os.Process.setThreadPriority(10);
                ReferenceWatcher watcher = (ReferenceWatcher) this.target;
                watcher.getClass();
                while (true) {
                    try {
                        // remove blocks until the watched reference is enqueued. Each reference
                        // dequeued is posted to the watcher's handler as a message with what = 1.
                        ReferenceWatcher.TrackedReference reference = (ReferenceWatcher.TrackedReference) watcher.referenceQueue.remove();
                        watcher.handler.obtainMessage(1, reference).sendToTarget();
                    } catch (InterruptedException unused) {
                        // Restores the interrupt flag and ends this loop, since every later
                        // queue wait would otherwise throw at once.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            default:
                StepDialog stepDialog = (StepDialog) this.target;
                // The title and message arrays must hold at least two entries, since index 1 is
                // read.
                stepDialog.dialog.setTitle(stepDialog.titles[1]);
                stepDialog.dialog.setMessage(stepDialog.messages[1]);
                return;
        }
    }
}
