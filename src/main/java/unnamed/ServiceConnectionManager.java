/*
 * Shares one binding per connection key among many callback objects, keeping the bindings in a map
 * that is only used while holding its own lock. The first request for a key creates and starts the
 * binding. Later requests join it, and the binding's current state decides whether they are told
 * at once or a new bind starts. The application context is kept, so the manager holds no
 * shorter-lived context.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ServiceConnectionManager extends ConnectionManagerBase {
    public final Context appContext;
    public volatile ServiceConnectionHandler handler;
    public final ServiceConnectionTracker connectionTracker = ServiceConnectionTracker.getInstance();
    public final long retryDelayMillis = 5000;
    public final long maxWaitMillis = 300000;
    @GuardedField
    public final HashMap pending = new HashMap();

    public ServiceConnectionManager(Context context, Looper looper) {
        this.appContext = context.getApplicationContext();
        this.handler = new ServiceConnectionHandler(looper, new HandlerCallback(this));
    }

    @Override
    public final boolean bindService(ConnectionKey connectionKey, ConnectionCallbacks connectionCallbacks, String str, @Nullable Executor executor) {
        boolean z;
        synchronized (this.pending) {
            BindingConnection bindingConnection = (BindingConnection) this.pending.get(connectionKey);
            if (bindingConnection == null) {
                bindingConnection = new BindingConnection(this, connectionKey);
                bindingConnection.connections.put(connectionCallbacks, connectionCallbacks);
                bindingConnection.bindService(str, executor);
                this.pending.put(connectionKey, bindingConnection);
            } else {
                // Joining an existing key first removes any queued handler message of what 0 for
                // that key.
                this.handler.removeMessages(0, connectionKey);
                // The same callbacks object may join a key only once; a repeat throws
                // IllegalStateException.
                if (bindingConnection.connections.containsKey(connectionCallbacks)) {
                    throw new IllegalStateException("Trying to bind a GmsServiceConnection that was already connected before.  config=".concat(connectionKey.toString()));
                }
                bindingConnection.connections.put(connectionCallbacks, connectionCallbacks);
                int i = bindingConnection.connectionState;
                // State 1 delivers the stored component name and binder at once, state 2 starts
                // binding again, and other states wait.
                if (i == 1) {
                    connectionCallbacks.onServiceConnected(bindingConnection.componentName, bindingConnection.binder);
                } else if (i == 2) {
                    bindingConnection.bindService(str, executor);
                }
            }
            // The result is the binding's bound flag, read under the same lock.
            z = bindingConnection.bound;
        }
        return z;
    }
}
