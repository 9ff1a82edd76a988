/*
 * A timer task that moves the heartbeat work onto the scheduler's handler.
 */
package unnamed;

import java.util.TimerTask;

public final class HeartbeatTimerTask extends TimerTask {
    public final HeartbeatScheduler scheduler;

    public HeartbeatTimerTask(HeartbeatScheduler heartbeatScheduler) {
        this.scheduler = heartbeatScheduler;
    }

    @Override
    public final void run() {
        HeartbeatScheduler component = this.scheduler;
        // The task runs on the Timer thread, so it only posts a HandlerTask with code 3.
        component.handler.post(new HandlerTask(component, 3));
    }
}
