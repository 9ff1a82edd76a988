/*
 * Base for connection tasks that a ConnectionClient tracks in its pendingTasks collection.
 * Subclasses supply execute, and cancel drops the task's state and removes the task from that
 * collection.
 */
package unnamed;

import androidx.annotation.Nullable;

public abstract class ConnectionTaskBase {

    // Cleared when the task is cancelled
    @Nullable
    public Object state;
    public boolean cancelled;
    public final ConnectionClient manager;

    public abstract void execute();

    public final void cancel() {
        // The two locks are taken one after the other and are never held together.
        synchronized (this) {
            this.state = null;
        }
        synchronized (this.manager.pendingTasks) {
            this.manager.pendingTasks.remove(this);
        }
    }

    public ConnectionTaskBase(ConnectionClient connectionClient) {
        this.state = true;
        this.cancelled = false;
        this.manager = connectionClient;
    }
}
