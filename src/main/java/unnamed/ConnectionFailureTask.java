/*
 * Task that takes a connection state for its ChatTask base and, when executed, hands the stored
 * ConnectionResult to the listener held by the given handler.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Task that reports a failed connection result.
 */
public final class ConnectionFailureTask extends ChatTask {

    public final ConnectionHandler callbacks;
    public final ConnectionResult connectionResult;

    public ConnectionFailureTask(
        ConnectionHandler callbacks,
        ConnectionState state,
        ConnectionResult connectionResult
    ) {
        super(state);
        this.callbacks = callbacks;
        this.connectionResult = connectionResult;
    }

    @Override
    @TaskEntry
    public final void execute() {
        // Reads callbacks.listener when the task runs, not when it is built, so whichever listener
        // is set at that moment gets the failure.
        callbacks.listener.reportFailure(connectionResult);
    }
}
