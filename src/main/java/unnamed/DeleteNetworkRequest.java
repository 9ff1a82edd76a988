package unnamed;

import androidx.annotation.WorkerThread;

import com.lanretix.android.cmail.db.WmcDatabase;

import java.util.ArrayList;

/**
 * Database-strand task that forgets one known VoWiFi network: every NETWORK_RATING row stored for
 * the SSID at exactly these coordinates is deleted, and the whitelist is then sent again.
 */
public final class DeleteNetworkRequest implements Runnable {
    public final double latitude;
    public final double longitude;
    public final String ssid;

    public DeleteNetworkRequest(double latitude, double longitude, String ssid) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.ssid = ssid;
    }

    @Override
    @WorkerThread
    public final void run() {
        NetworkRatingDao dao = WmcDatabase.getInstance().getNetworkRatingDao();
        // Coordinates are matched exactly, as the list rows were read from the same columns.
        ArrayList ratings = dao.findBySsidAndLocation(ssid, latitude, longitude);
        UiLog.debug("VoWifiUtils", "deleteNetwork.enqueueDbOperation",
                "ssid=" + ssid + " rows=" + ratings.size());
        for (Object rating : ratings) {
            dao.delete((NetworkRating) rating);
        }
        // Only a deleted row can change the whitelist, so nothing is sent when none matched.
        if (!ratings.isEmpty()) {
            VoWifiUtils.notifyWhitelistChanged();
        }
    }
}
