/*
 * Runs a remote task by handing the client and completion object to the configured callback's call
 * function; the feature array and flag go unchanged to RemoteTask.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallbackWrapper extends RemoteTask {
    public final RemoteTask.Config callback;

    public RemoteCallbackWrapper(final RemoteTask.Config callback, final FeatureVersion[] array, final boolean b) {
        super(array, b);
        this.callback = callback;
    }

    @Override
    public final void onResult(final Api.ClientBase clientBase, final TaskCompletion completion) throws RemoteException {
        this.callback.call.accept(clientBase, completion);
    }
}
