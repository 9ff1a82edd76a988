/*
 * Handles a failed connection for one Api on behalf of a ConnectedState. It holds the state only
 * weakly, so the callback does not keep it alive. It must run on the client's handler thread and
 * works under the state's lock. It reports a failure and finishes only while the state matches 0.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

public final class ConnectionFailureCallback
        implements ConnectionClient.OnConnectionFailedListener
{
    public final WeakReference<ConnectedState> ref;
    public final Api<?> key;
    public final boolean retryOnFailure;

    public ConnectionFailureCallback(ConnectedState state, Api<?> api, boolean i) {
        this.ref = new WeakReference<ConnectedState>(state);
        this.key = api;
        this.retryOnFailure = i;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        ConnectedState state = ref.get();
        // The state was already collected, so the event is dropped.
        if (state == null) {
            return;
        }
        // Preconditions.checkState throws when called off the client's handler looper.
        Preconditions.checkState(Looper.myLooper() == state.client.handler.looper, "onReportServiceBinding must be called on the GoogleApiClient handler thread");
        Lock lock = state.lock;
        lock.lock();
        try {
            // In any other state the event is ignored.
            if (!state.matchesState(0)) {
                return;
            }
            // A successful result skips the report but can still finish the state.
            if (!result.isSuccess()) {
                state.reportFailure(result, this.key, this.retryOnFailure);
            }
            if (state.isReadyToFinish()) {
                state.finish();
            }
        } finally {
            lock.unlock();
        }
    }
}
