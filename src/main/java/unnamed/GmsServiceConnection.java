/*
 * Bridges Android service binding callbacks into messages on the client's handler. A null binder
 * posts a message whose code, 5 or 4, depends on whether a state value read under a lock equals 3.
 * A real binder is stored as a service broker before a message carrying this connection's clientId
 * is posted. Disconnect clears the stored broker and posts its own message with the clientId.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

@GmsInternal
public final class GmsServiceConnection implements ServiceConnection {
    public final BaseGmsClient serviceManager;
    public final int clientId;

    public GmsServiceConnection(BaseGmsClient manager, int slot) {
        this.serviceManager = manager;
        this.clientId = slot;
    }

    @Override
    public void onServiceConnected(ComponentName component, IBinder binder) {
        BaseGmsClient mgr = this.serviceManager;
        if (binder == null) {
            int stateSnapshot;
            synchronized (mgr.l) {
                stateSnapshot = mgr.s;
            }
            int what = (stateSnapshot == 3) ? 5 : 4;
            if (stateSnapshot == 3) {
                mgr.z = true;
            }
            Handler handler = mgr.k;
            handler.sendMessage(handler.obtainMessage(what, mgr.B.get(), 16));
            return;
        }

        // The broker field is written under this same monitor in both connect and disconnect.
        synchronized (mgr.m) {
            // queryLocalInterface returns the local object when the binder lives in this process;
            // otherwise the remote binder is wrapped in a proxy.
            IInterface iface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            mgr.n = (iface instanceof IGmsServiceBroker)
                    ? (IGmsServiceBroker) iface
                    : new ServiceBrokerProxy(binder);
        }
        ConnectionStatusCallback arg = new ConnectionStatusCallback(mgr, 0);
        Handler handler = mgr.k;
        handler.sendMessage(handler.obtainMessage(7, clientId, -1, arg));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BaseGmsClient mgr;
        synchronized (serviceManager.m) {
            mgr = serviceManager;
            mgr.n = null;
        }
        Handler handler = mgr.k;
        handler.sendMessage(handler.obtainMessage(6, clientId, 1));
    }
}
