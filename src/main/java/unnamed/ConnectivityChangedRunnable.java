/*
 * Runnable that carries one connectivity change and, when run, passes the connected and available
 * flags to each listener registered in DeviceUtils, in list order, logging each call.
 */
package unnamed;

import com.lanretix.android.cmail.utils.DeviceUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectivityChangedRunnable implements Runnable {

    public final boolean connected;
    public final boolean available;

    public ConnectivityChangedRunnable(boolean connected, boolean available) {
        this.connected = connected;
        this.available = available;
    }

    @Override
    public void run() {
        for(final DeviceUtils.ConnectivityListener listener
                : DeviceUtils.connectivityListeners) {
            UiLog.info("DeviceUtils", "subscribeConnectivityEvents.onValidIntentReceived.runnable", "listener=" + listener);
            listener.onConnectivityChanged(connected, available);
        }
    }
}
