/*
 * Handles two kinds of messages for a ServiceConnectionManager, each keyed by the ConnectionConfig
 * in message.obj. what 0 releases a connection that has no clients left, and what 1 reports a
 * connection still in state 3 when its timeout fires. Both branches read and change the
 * connections map while holding that map's monitor, and any other code returns false.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ConnectionTimeoutCallback implements Handler.Callback {

    public final ServiceConnectionManager manager;

    @Override
    public final boolean handleMessage(Message message) {
        int i = message.what;
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            // On timeout, an entry that has already left state 3 is ignored; one still waiting is
            // logged with a stack trace and treated as disconnected.
            synchronized (this.manager.connections) {
                ConnectionConfig config = (ConnectionConfig) message.obj;
                ManagedConnection connection = (ManagedConnection) this.manager.connections.get(config);
                if (connection != null && connection.state == 3) {
                    String valueOf = String.valueOf(config);
                    StringBuilder sb = new StringBuilder(valueOf.length() + 47);
                    sb.append("Timeout waiting for ServiceConnection callback ");
                    sb.append(valueOf);
                    Exception exc = new Exception();
                    Log.e("GmsClientSupervisor", sb.toString(), exc);
                    ComponentName componentName = connection.componentName;
                    if (componentName == null) {
                        config.getClass();
                        componentName = null;
                    }
                    // Without a known component, a placeholder name is built from the config's
                    // package with the class name "unknown".
                    if (componentName == null) {
                        String str = config.packageName;
                        om4.h(str);
                        componentName = new ComponentName(str, "unknown");
                    }
                    connection.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
        synchronized (this.manager.connections) {
            ConnectionConfig config2 = (ConnectionConfig) message.obj;
            ManagedConnection connection2 = (ManagedConnection) this.manager.connections.get(config2);
            if (connection2 != null && connection2.clients.isEmpty()) {
                // Only a bound connection is unbound, and its pending timeout message is removed
                // first so it cannot fire for a connection that is gone. The entry leaves the map
                // whether or not it was bound.
                if (connection2.bound) {
                    connection2.manager.handler.removeMessages(1, connection2.config);
                    ServiceConnectionManager owner = connection2.manager;
                    owner.connectionTracker.unbindService(owner.context, connection2);
                    connection2.bound = false;
                    connection2.state = 2;
                }
                this.manager.connections.remove(config2);
            }
        }
        return true;
    }

    public ConnectionTimeoutCallback(ServiceConnectionManager manager) {
        this.manager = manager;
    }
}
