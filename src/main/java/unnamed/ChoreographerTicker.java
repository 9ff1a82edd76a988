/*
 * Drives springSystem once per display frame through Choreographer. start records the current
 * uptime and posts frameCallback. Each frame then advances the springs by the milliseconds since
 * the last frame and posts itself again. stop clears running and removes any pending callback,
 * which ends the loop.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;
import android.view.Choreographer;

@TargetApi(16)
public final class ChoreographerTicker extends FrameTicker {
    public final Choreographer choreographer;
    public boolean running;
    public long lastFrameTime;
    /**
     * The loop continues only while running is set and springSystem is non-null; if either check
     * fails the callback is not posted again, and the loop ends.
     */
    public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public final void doFrame(long frameTimeNanos) {
            if (running && springSystem != null) {
                long frameTime = SystemClock.uptimeMillis();
                // Uses uptime milliseconds rather than frameTimeNanos; for example, frames at 1000
                // and 1016 advance the springs by 16.
                springSystem.advance(frameTime - lastFrameTime);
                lastFrameTime = frameTime;
                choreographer.postFrameCallback(frameCallback);
            }
        }
    };

    public ChoreographerTicker(Choreographer choreographer) {
        super();
        this.choreographer = choreographer;
    }

    @Override
    public final void start() {
        // A second start while running returns here, so the frame loop is never doubled.
        if (running) {
            return;
        }
        running = true;
        lastFrameTime = SystemClock.uptimeMillis();

        // The callback is removed before it is posted, which leaves at most one pending callback.
        choreographer.removeFrameCallback(frameCallback);
        choreographer.postFrameCallback(frameCallback);
    }

    @Override
    public final void stop() {
        running = false;
        choreographer.removeFrameCallback(frameCallback);
    }
}
