/*
 * Runs API tasks and handles connection events for a ConnectionManagerImpl. Most lifecycle
 * callbacks do nothing. An abort or a suspension resets the manager's connection, and a suspension
 * also passes its cause to the manager's connection callbacks. runApiTask registers each task with
 * the shared call tracker, looks up the connectable client by the task's key and passes that
 * client to the task; remote errors reach the task as a Status with code 8.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class ApiClientCallbacks implements ConnectionState {
    public final ConnectionManagerImpl client;

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public final void onConnectionStarted() {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result, ApiSpec<?> api, boolean z) {
    }

    @Override
    public final void onConnectionReady() {
    }

    @Override
    public final boolean onConnectionAborted() {
        // Throws NullPointerException here if apiClient is null, before any reset happens.
        this.client.apiClient.getClass();
        this.client.resetConnection();
        return true;
    }

    @Override
    public final void onConnectionSuspended(int i) {
        ConnectionManagerImpl manager = this.client;
        manager.resetConnection();
        manager.connectionCallbacks.onConnectionSuspended(i);
    }

    public ApiClientCallbacks(ConnectionManagerImpl manager) {
        this.client = manager;
    }

    @Override
    public final <A extends ApiSpec.ClientBase, T extends com.google.android.gms.common.api.internal.a_2<? extends ApiResult, A>> T runApiTask(T t) {
        ConnectionManagerImpl manager = this.client;
        try {
            ApiCallTracker callTracker = manager.apiClient.callTracker;
            callTracker.pendingCalls.add(t);
            // The task is added to pendingCalls and given the tracker's release callback before
            // any branch below returns.
            t.e.set(callTracker.releaseCallback);
            StandardGoogleApiClient googleApiClient = manager.apiClient;
            ApiSpec.ClientId key = t.m;
            ApiSpec.ConnectableClient client1 = googleApiClient.clients.get(key);
            ObjectChecks.checkNotNull(client1, "Appropriate Api was not requested.");
            // A client that is not connected and whose key is in failedConnections is never passed
            // to the task; the task gets a Status with code 17 and is returned at once.
            if (!client1.isConnected() && manager.failedConnections.containsKey(key)) {
                t.l(new Status(17, null));
                return t;
            }
            try {
                t.k(client1);
                return t;
            } catch (DeadObjectException e) {
                t.l(new Status(e.getLocalizedMessage(), null, 8));
                throw e;
            } catch (RemoteException e) {
                t.l(new Status(e.getLocalizedMessage(), null, 8));
                return t;
            }
        } catch (DeadObjectException e) {
            ConnectingRetryState retryState = new ConnectingRetryState(this, this);
            Handler handler = manager.handler;
            // Message what 1 carries the retry state to the manager's handler, and the task is
            // still returned to the caller.
            handler.sendMessage(handler.obtainMessage(1, retryState));
            return t;
        }
    }
}
