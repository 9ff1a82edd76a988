/*
 * Waits for a broadcast after which the active network reports connected. It then calls
 * FirebaseInstanceId.f with its service and 0L and unregisters itself. service is its only state:
 * while it is null every broadcast is ignored, and it is nulled after the first connected
 * broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

@ReceiverMarker
public final class ConnectivityChangeReceiver extends BroadcastReceiver {
    @MaybeNull
    public ServiceComponent service;

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        ServiceComponent service = this.service;
        if (service == null) {
            return;
        }

        FirebaseApp app = service.container.app;
        app.a();
        ConnectivityManager connectivityManager = (ConnectivityManager) app.a.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo;
        // A missing ConnectivityManager or no active network counts as disconnected, so the
        // receiver stays registered for the next broadcast.
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (FirebaseInstanceId.l()) {
                Log.d("FirebaseInstanceId", "Connectivity changed. Starting background sync.");
            }
            FirebaseInstanceId.f(this.service, 0L);
            FirebaseApp app1 = this.service.container.app;
            app1.a();
            app1.a.unregisterReceiver(this);
            // Nulling service makes any broadcast that is already queued return at the null check.
            this.service = null;
        }
    }
}
