/*
 * Sets the whitelisted flag to the given value on each stored network rating whose SSID equals the
 * given id. Each row is saved separately, and listeners are told of the change once.
 */
package unnamed;

import com.lanretix.android.cmail.db.WmcDatabase;

import java.util.List;

public final class ChatFlagUpdateTask implements Runnable {

    public final String chatId;

    public final boolean archived;

    public ChatFlagUpdateTask(String chatId, boolean archived) {
        this.chatId = chatId;
        this.archived = archived;
    }

    @Override
    public void run() {
        NetworkRatingDao networkRatingDao = WmcDatabase.getInstance().getNetworkRatingDao();
        List<NetworkRating> ratings = networkRatingDao.findBySsid(chatId);

        for (NetworkRating rating : ratings) {
            rating.whitelisted = archived;
            networkRatingDao.update(rating);
        }
        // This runs even when no rating matched.
        VoWifiUtils.notifyWhitelistChanged();
    }
}
