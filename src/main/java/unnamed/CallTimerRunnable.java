/*
 * Updates the owner's record timer text with the time since its record start, skips the update
 * while cancel is hovered, and then reposts itself one second later.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Updates the elapsed call time every second while the timer is not paused.
 */
public final class CallTimerRunnable implements Runnable {

    public final PostCallFragment owner;

    public CallTimerRunnable(final PostCallFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final PostCallFragment callTimer = owner;
        if (!callTimer.getCancelHovered()) {
            long duration = SystemClock.uptimeMillis() - callTimer.getRecordStartTime();
            callTimer.getRecordTimer().setText(AudioFocusHelper.formatDuration(duration, false));
        }

        // The repost happens even when the update was skipped, so the loop keeps going until this
        // callback is removed from the handler.
        callTimer.handler.postDelayed(this, 1_000L);
    }
}
