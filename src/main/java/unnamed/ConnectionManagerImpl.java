/*
 * Drives a client connection through swappable state objects; most operations delegate to
 * currentState, which starts as a DisconnectedState. The callback entry points onConnected,
 * onConnectionSuspended and onConnectionFailed take the shared lock around the delegation.
 * connect, enqueue and disconnect carry @GuardedByLock and take no lock themselves. isConnected
 * and isConnecting answer by checking the state's class.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.BaseImplementation;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ConnectionManagerImpl implements ConnectionManager, ClientConnectionHelper {

    /**
     * Raw map of pending requests; here only disconnect touches it, clearing it when the current
     * state reports it is clearable.
     */
    public final HashMap pendingRequests = new HashMap<>();
    public final Context context;
    public final Lock lock;
    public final @Nullable ClientSettings clientSettings;
    /**
     * Volatile because isConnected and isConnecting read it without the lock; the constructor and
     * resetState write it.
     */
    @NotOnlyInitialized public volatile ConnectionState currentState;
    public int retryCount;

    public final GoogleApiAvailabilityLight apiAvailability;
    public final Map<Api.AnyClientKey<?>, Api.Client> clientMap;
    public final Map<Api<?>, Boolean> requiredApis;
    @Nullable public final Api.AbstractClientBuilder<? extends ListPresenter2, SignInOptions> clientFactory;
    public final ApiResolver resolver;
    public final ConnectionManagerCallbacks callbacks;
    public final ConnectionHandler handler;
    public final Condition condition;

    public ConnectionManagerImpl(Context context, ConnectionManagerCallbacks callbacks, Lock lock, Looper looper, GoogleApiAvailabilityLight apiAvailability, Map<Api.AnyClientKey<?>, Api.Client> clientMap, @Nullable ClientSettings clientSettings, Map<Api<?>, Boolean> requiredApis, @Nullable Api.AbstractClientBuilder<? extends ListPresenter2, SignInOptions> clientFactory, ArrayList<GoogleConnectionCallbacks> callbackList, ApiResolver resolver) {
        this.context = context;
        this.lock = lock;
        this.apiAvailability = apiAvailability;
        this.clientMap = clientMap;
        this.clientSettings = clientSettings;
        this.requiredApis = requiredApis;
        this.clientFactory = clientFactory;
        this.callbacks = callbacks;
        this.resolver = resolver;

        // Each callback is given this manager as its connectionHelper before the first state is
        // created.
        for (GoogleConnectionCallbacks s : callbackList) {
            s.connectionHelper = this;
        }

        this.handler = new ConnectionHandler(this, looper);
        // The condition comes from the same lock that resetState holds, which signalAll requires.
        this.condition = lock.newCondition();
        this.currentState = new DisconnectedState(this);
    }

    @Override
    public final boolean isConnected() {
        return this.currentState instanceof ConnectedState;
    }

    @Override
    @GuardedByLock
    public final void connect() {
        this.currentState.connect();
    }

    @Override
    public final boolean isConnecting() {
        return this.currentState instanceof ConnectingState;
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        this.lock.lock();

        try {
            this.currentState.onConnected(bundle);
        } finally {
            lock.unlock();
        }
    }

    @Override
    @GuardedByLock
    public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueue(@NonNull T call) {
        // call.i() runs before the current state receives the call, and whatever the state returns
        // goes back to the caller.
        call.i();
        return currentState.enqueue(call);
    }

    @Override
    @GuardedByLock
    public final void disconnect() {

        // Pending requests are dropped only when the current state says it is clearable; otherwise
        // disconnect does nothing here.
        if (this.currentState.isClearable()) {
            this.pendingRequests.clear();
        }

    }

    @Override
    public final void dump(String tag, @Nullable FileDescriptor fd, PrintWriter writer, @Nullable String[] args) {
        // Client output is indented two spaces deeper than the tag; String.valueOf turns a null
        // tag into "null".
        String concatTag = String.valueOf(tag).concat("  ");
        writer.append(tag).append("mState=").println(this.currentState);
        Iterator iterator = this.requiredApis.keySet().iterator();

        while (iterator.hasNext()) {
            Api api = (Api) iterator.next();
            writer.append(tag).append(api.c).println(":");
            Api.Client client = (Api.Client) this.clientMap.get(api.b);
            // checkNotNull rejects a required API that has no client under its key in clientMap.
            Preconditions.checkNotNull(client);
            client.f(concatTag, writer);
        }

    }

    public final void resetState() {

        lock.lock();

        try {
            // A fresh DisconnectedState replaces the current one and is started before signalAll
            // wakes threads waiting on the condition.
            this.currentState = new DisconnectedState(this);
            this.currentState.start();
            this.condition.signalAll();
        } finally {
            this.lock.unlock();
        }

    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.lock.lock();

        try {
            this.currentState.onConnectionSuspended(cause);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result, @NonNull Api<?> api, boolean bool) {
        this.lock.lock();

        try {
            this.currentState.onConnectionFailed(result, api, bool);
        } finally {
            this.lock.unlock();
        }
    }
}
