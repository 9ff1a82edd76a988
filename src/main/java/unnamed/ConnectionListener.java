/*
 * Turns a client's connection callbacks into actions on its ConnectionManager2. A successful
 * connect requires both a pending client and a presenter, then gives the presenter a ConnectedTask
 * for the manager. A failure is handled under the manager's lock, either by resetting and
 * reconnecting or by passing the result on to handleFailure. Suspension does nothing.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;

public final class ConnectionListener implements ClientRegistry.ConnectionCallbacks, ClientRegistry.OnConnectionFailedListener {

    public final ConnectionManager2 owner;

    public ConnectionListener ( ConnectionManager2 connectionManager2 ) {
        this.owner = connectionManager2;
    }

    @Override
    public final void onConnected ( @Nullable Bundle bundle ) {
        ConnectionManager2 connectionManager2 = this.owner;
        // Fails right away if a connect arrives with no pending client, before the presenter is
        // touched.
        Preconditions.checkNotNull(connectionManager2.pendingClient);
        ListPresenter2 presenter = connectionManager2.presenter;
        Preconditions.checkNotNull(presenter);
        presenter.setSelectedItem(new ConnectedTask(connectionManager2));
    }

    @Override
    public final void onConnectionSuspended ( int cause ) {
    }

    @Override
    public final void onConnectionFailed ( @NonNull ConnectionResult connectionResult ) {
        ConnectionManager2 connectionManager2 = this.owner;
        // Both names read the same field, so one lock is taken, and the finally block releases it
        // even when handleFailure or the reconnect throws.
        Lock lock = connectionManager2.lock;
        Lock lock2 = connectionManager2.lock;
        lock.lock();
        try {
            // Reading the flag and acting on it under one lock keeps another thread from changing
            // resolutionRequired in between; reconnect is chosen only when the flag is set and o()
            // returns false.
            boolean shouldResolve = connectionManager2.resolutionRequired;
            if (shouldResolve && !connectionResult.o()) {
                connectionManager2.resetState();
                connectionManager2.startReconnect();
            } else {
                connectionManager2.handleFailure(connectionResult);
            }
        } finally {
            lock2.unlock();
        }
    }
}
