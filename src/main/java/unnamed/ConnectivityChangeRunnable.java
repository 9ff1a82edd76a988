package unnamed;

import com.lanretix.android.cmail.premiumservices.PremiumServicesManager;

/**
 * Connectivity change seen by the premium services screen: once the device is connected again the
 * services list is fetched anew, as after a registration.
 */
public final class ConnectivityChangeRunnable implements Runnable {
    public final PremiumServicesFragment fragment;
    public final boolean isConnected;

    public ConnectivityChangeRunnable(PremiumServicesFragment fragment, boolean isConnected) {
        this.fragment = fragment;
        this.isConnected = isConnected;
    }

    @Override
    public void run() {
        if (!isConnected) {
            return;
        }
        UiLog.debug(fragment.logTag, "onConnectivityChanged", "Connected. Fetching new premium services list.");
        ((PremiumServicesApiImpl) PremiumServicesManager.getInstance()).fetchPremiumServicesList();
    }
}
