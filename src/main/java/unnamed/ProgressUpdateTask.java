/*
 * Runnable that recomputes an incoming location message's transfer progress from a start time, a
 * duration and a pair of values. It caches the result on the message and shows it on the message's
 * progress wheel.
 */
package unnamed;

import android.util.Pair;

import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.lanretix.android.cmail.chats.ui.messages.IncomingLocationMessage;

public final class ProgressUpdateTask implements Runnable {
    public final IncomingLocationMessage owner;
    public final long startTime;
    public final long duration;
    public final Pair progressPair;

    public ProgressUpdateTask(IncomingLocationMessage owner, long startTime, long duration, Pair progressPair) {
        this.owner = owner;
        this.startTime = startTime;
        this.duration = duration;
        this.progressPair = progressPair;
    }

    @Override
    public final void run() {
        IncomingLocationMessage item = owner;
        ProgressWheel wheel = item.getProgressWheel();
        // When the message has no progress wheel, nothing happens and the cached value stays
        // unchanged.
        if (wheel != null) {
            // The value is stored on the message before it is shown, so later reads see the value
            // just displayed.
            item.cachedTransferValue = UriChecks.computeProgress(startTime, duration, progressPair);
            item.showTransferProgress(wheel, item.cachedTransferValue);
        }
    }
}
