/*
 * Timer that records whether any task has been scheduled on it. Every schedule overload sets the
 * flag only after the parent call returns, so a call that throws, such as one on a cancelled
 * timer, leaves the flag unchanged.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public final class TrackingTimer extends Timer {

    /**
     * Stays true after one-shot tasks finish; only cancel clears it.
     */
    public boolean scheduled;

    @Override
    public void cancel() {
        // A cancelled timer cannot schedule again, so the flag stays false from then on.
        super.cancel();
        scheduled = false;
    }

    @Override
    public void schedule(TimerTask task, Date date) {
        super.schedule(task, date);
        scheduled = true;
    }

    @SuppressLint("DiscouragedApi")
    @Override
    public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
        super.scheduleAtFixedRate(task, delay, period);
        scheduled = true;
    }

    @Override
    public void schedule(TimerTask task, long delay) {
        super.schedule(task, delay);
        scheduled = true;
    }

    @SuppressLint("DiscouragedApi")
    @Override
    public void scheduleAtFixedRate(TimerTask task, Date date, long period) {
        super.scheduleAtFixedRate(task, date, period);
        scheduled = true;
    }

    @Override
    public void schedule(TimerTask task, long delay, long period) {
        super.schedule(task, delay, period);
        scheduled = true;
    }

    @Override
    public void schedule(TimerTask task, Date date, long period) {
        super.schedule(task, date, period);
        scheduled = true;
    }
}
