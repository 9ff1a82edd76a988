/*
 * Records one ad becoming visible on the tracker's worker thread, after checking the tracker is
 * initialized and the ad id is not empty. It counts visible occurrences per ad id and stores the
 * start time of each newly seen ad.
 */
package unnamed;

import java.util.Map;

public final class AdVisibilityRunnable implements Runnable
{
    public final AdTracker tracker;
    public final String adId;
    public final long timestamp;
    
    public AdVisibilityRunnable(final AdTracker tracker, final String adId, final long timestamp) {
        this.tracker = tracker;
        this.adId = adId;
        this.timestamp = timestamp;
    }
    
    @Override
    public final void run() {
        this.tracker.checkInitialized();
        this.tracker.checkOnWorkerThread();
        Preconditions.checkNotEmpty(this.adId);
        final Map counts = this.tracker.adCounts;
        // An empty count map means no ad is tracked yet, so this timestamp becomes the
        // first-visible time.
        if (counts.isEmpty()) {
            this.tracker.firstAdVisibleTime = this.timestamp;
        }
        final Integer value = (Integer) counts.get(this.adId);
        if (value != null) {
            counts.put(this.adId, value + 1);
            return;
        }
        // The cap of 100 applies only to new ids; an id already in the map is still incremented.
        if (counts.size() >= 100) {
            this.tracker.getLogger().warning.log("Too many ads visible");
            return;
        }
        counts.put(this.adId, 1);
        this.tracker.adStartTimes.put(this.adId, this.timestamp);
    }
}
