/*
 * Every second, shows the time elapsed since the fragment's recording start, measured on the
 * uptime clock, unless the fragment is cancelled.
 */
package unnamed;

import android.os.SystemClock;

public final class RecordingTimerRunnable implements Runnable {

    public final QuickShareTimeFragment hostFragment;

    public RecordingTimerRunnable(QuickShareTimeFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    @Override
    public final void run() {
        long startTime = hostFragment.recordStartTime;
        if (!hostFragment.isCancelled) {
            hostFragment.showRecordingTime(AudioFocusHelper.formatDuration(SystemClock.uptimeMillis() - startTime, false));
        }
        // The callback reposts itself even when cancelled, so the loop ends only when it is
        // removed from the handler.
        hostFragment.handler.postDelayed(this, 1000L);
    }
}
