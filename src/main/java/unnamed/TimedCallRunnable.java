/*
 * Runnable that calls the tracker's handleTimeout with the timestamp captured at construction.
 */
package unnamed;

public final class TimedCallRunnable implements Runnable {
    public final AdTracker mAdService;
    public final long value;

    public TimedCallRunnable(AdTracker adTracker, long timestamp) {
        this.mAdService = adTracker;
        this.value = timestamp;
    }

    @Override
    public final void run() {
        this.mAdService.handleTimeout(this.value);
    }
}
