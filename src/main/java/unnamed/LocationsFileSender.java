/*
 * Broadcasts a list of location history entries to a set of connections. Each entry's Location is
 * converted to a bundle and sent through LocationUtils in list order. One ShareCompletionHandler
 * is built per send and attached only to the last broadcast, so completion fires once per batch.
 */
package unnamed;

import com.lanretix.android.cmail.BaseActivity;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.Location;

import java.util.HashSet;
import java.util.List;

/**
 * Implementation of {@link BroadcastSender.e} to send location history entries by broadcast.
 */
public final class LocationsFileSender extends BroadcastSender.e {

    public final List entries;

    public final boolean broadcastEnabled;

    public final BaseActivity activity;

    public final boolean finishOnSend;

    public LocationsFileSender(List entries, boolean broadcastEnabled, BaseActivity activity, boolean finishOnSend) {
        this.entries = entries;
        this.broadcastEnabled = broadcastEnabled;
        this.activity = activity;
        this.finishOnSend = finishOnSend;
    }

    @Override
    public final void sendLocations(HashSet connectionIds) {
        // Built once per call and shared by the whole batch, using the flags captured at
        // construction.
        final ShareCompletionHandler sendCallback = new ShareCompletionHandler(this.broadcastEnabled, this.activity, this.finishOnSend);

        UiLog.trace("ShareWithUtils", "sendLocationsFileByBroadcast", "sendLocationFileByBroadcast. sending location to broadcast for " + connectionIds.size());

        // An empty list sends nothing, and the completion handler is never run.
        for (int idx = 0; idx < this.entries.size(); idx++) {
            final HistoryEntry historyEntry = (HistoryEntry) this.entries.get(idx);
            // Every element must be a HistoryEntryData holding a Location. Anything else throws
            // ClassCastException partway through the batch.
            final Location location = (Location) ((HistoryEntryData) historyEntry).getData();

            // Only the last location carries the completion callback.
            final Runnable nextLocation = idx == this.entries.size() - 1 ? new ShareCompletionRunnable(sendCallback) : null;
            // The Runnable argument is null for every entry except the last.
            LocationUtils.broadcastLocation(connectionIds, LocationUtils.locationToBundle(location), nextLocation);
        }
    }
}
