/*
 * Records whether a Wi-Fi network, identified by SSID, is trusted. It inserts a new rating when
 * the SSID has none and otherwise sets the whitelisted flag on every stored rating for it. Both
 * paths then report that the whitelist changed.
 */
package unnamed;

import com.lanretix.android.cmail.db.WmcDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public final class StoreWifiNetworkTask implements Runnable {
    public final String ssid;
    public final boolean trusted;

    public StoreWifiNetworkTask(String ssid, boolean trusted) {
        this.ssid = ssid;
        this.trusted = trusted;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NetworkRatingDao networkRatingDao = WmcDatabase.getInstance().getNetworkRatingDao();
        NetworkRatingDao networkRatingDao2 = WmcDatabase.getInstance().getNetworkRatingDao();
        String ssid = this.ssid;
        ArrayList storedNetworks = networkRatingDao2.findBySsid(ssid);
        boolean trusted = this.trusted;
        // A null result counts the same as an empty one.
        if (ListUtils2.isNullOrEmpty(storedNetworks)) {
            networkRatingDao.insert(new NetworkRating(ssid, trusted));
            VoWifiUtils.notifyWhitelistChanged();
            return;
        }
        UiLog.debug("VoWifiUtils", "enqueueInsertNewNetwork.enqueueDbOperation", "Ssid already stored: " + ssid);
        Iterator it = storedNetworks.iterator();
        while (it.hasNext()) {
            NetworkRating networkRating = (NetworkRating) it.next();
            // Duplicate records for one SSID all get the same flag.
            networkRating.whitelisted = trusted;
            networkRatingDao.update(networkRating);
        }
        VoWifiUtils.notifyWhitelistChanged();
    }
}
