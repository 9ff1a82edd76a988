/*
 * One state in a client's connection state machine, working on fields it shares with the owning
 * client. It reports itself connected, ignores the connection callbacks, and throws
 * IllegalStateException from execute. connect swaps in a new ConnectedState under the client's
 * lock and wakes waiting threads. disconnect disconnects every registered API connection and
 * clears the client's scopes.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ConnectionCallbacks2 implements ConnectionState {

    /**
     * The client whose connection state this is.
     */
    @NotOnlyInitialized
    public final ConnectionManagerImpl client;

    public ConnectionCallbacks2(ConnectionManagerImpl client) {
        this.client = client;
    }

    @Override
    public final void connect() {
        // Switch the client to a new state and wake up waiting threads
        ConnectionManagerImpl mApiClient = client;
        // The lock guards state and condition, and signalAll is called while holding it. The
        // finally block releases the lock even if building the new state throws.
        mApiClient.lock.lock();
        try {
            mApiClient.state = new ConnectedState(mApiClient, mApiClient.settings, mApiClient.optionalApis, mApiClient.availability, mApiClient.clientBuilder, mApiClient.lock, mApiClient.context);
            mApiClient.state.disconnect();
            mApiClient.condition.signalAll();
        } finally {
            mApiClient.lock.unlock();
        }
    }

    @Override
    public final void disconnect() {
        ConnectionManagerImpl mApiClient = client;
        // Iterates the client's connection map directly and takes no lock itself.
        for (ServiceApi.Connection connection : mApiClient.clients.values()) {
            connection.disconnect();
        }
        mApiClient.apiClient.scopes = Collections.emptySet();
    }

    @Override
    public final boolean isConnected() {
        return true;
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result, ServiceApi<?> api, boolean b) {
    }

    @Override
    public final void onConnectionSuspended(int i) {

    }

    @Override
    public final <A extends ServiceApi.ClientBase, T extends com.google.android.gms.common.api.internal.a_2<? extends PlayServicesResult, A>> T execute(T call) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

}
