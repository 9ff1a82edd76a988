/*
 * Closes one exposure of an ad unit on the tracker's worker thread. It decrements the unit's open
 * count in adUnitCounts, and when the count reaches zero it reports how long the unit was exposed,
 * using its start in adUnitExposureStarts. When no unit is left open, it also reports the overall
 * exposure measured from adExposureStart and resets that start. An adExposureStart of 0 means no
 * overall start is set.
 */
package unnamed;

import java.util.Map;

public final class AdExposureEnd implements Runnable {
    public final AdTracker tracker;
    public final String adUnitId;
    public final long timestamp;

    public AdExposureEnd(AdTracker tracker, String adUnitId, long timestamp) {
        this.tracker = tracker;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        AdTracker tracker = this.tracker;
        tracker.checkInitialized();
        tracker.checkOnWorkerThread();
        String adUnitId = this.adUnitId;
        Preconditions.e(adUnitId);
        Map adUnitCounts = tracker.adUnitCounts;
        Integer adUnitCount = (Integer) adUnitCounts.get(adUnitId);
        // A null count means no exposure was opened for this unit id, so the call only logs an
        // error and changes nothing.
        if (adUnitCount != null) {
            PendingRecord tokenManager = tracker.records().current();
            int newCount = adUnitCount.intValue() - 1;
            // Example: a count of 2 becomes 1 and is stored back. A count of 1 becomes 0, which
            // removes the unit and reports its time.
            if (newCount == 0) {
                adUnitCounts.remove(adUnitId);
                Map exposureStartTimes = tracker.adUnitExposureStarts;
                Long exposureStartTime = (Long) exposureStartTimes.get(adUnitId);
                long timestamp = this.timestamp;
                if (exposureStartTime == null) {
                    tracker.logger().error.log("First ad unit exposure time was never set");
                } else {
                    // Example: a start of 1000 and a timestamp of 4500 give an exposure time of
                    // 3500.
                    long exposureTime = timestamp - exposureStartTime.longValue();
                    exposureStartTimes.remove(adUnitId);
                    tracker.reportAdUnitExposure(adUnitId, exposureTime, tokenManager);
                }
                // The overall exposure is reported only when the last open unit has ended.
                if (adUnitCounts.isEmpty()) {
                    long totalExposureTime = tracker.adExposureStart;
                    if (totalExposureTime == 0) {
                        tracker.logger().error.log("First ad exposure time was never set");
                    } else {
                        long exposureTime2 = timestamp - totalExposureTime;
                        tracker.reportAdExposure(exposureTime2, tokenManager);
                        // Resetting to 0 marks the overall start as unset, so the next first
                        // exposure can set it again.
                        tracker.adExposureStart = 0L;
                    }
                }
            } else {
                adUnitCounts.put(adUnitId, newCount);
            }
        } else {
            tracker.logger().error.logWithArg(adUnitId, "Call to endAdUnitExposure for unknown ad unit id");
        }
    }
}
