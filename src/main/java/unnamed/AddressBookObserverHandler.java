/*
 * Throttles address book change handling. scheduleEvent posts message 1 either at once or delayed,
 * so checks run at least intervalMs after the last update. handleMessage then calls update on the
 * looper's thread, and update stamps the time and notifies the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class AddressBookObserverHandler extends Handler {

    public interface AddressBookChangeListener {
        void onAddressBookChanged();
    }

    public final AddressBookChangeListener listener;

    public long lastScheduledTime = 0;
    public long lastUpdateTime = 0;
    public final int intervalMs;
    public final int maxDelayMs;

    private static final String TAG = "AddressBookObserverHandler";

    public AddressBookObserverHandler(Looper looper, AddressBookChangeListener listener, int intervalMs, int maxDelayMs) {
        super(looper);
        this.listener = listener;
        this.intervalMs = intervalMs;
        this.maxDelayMs = maxDelayMs;
    }

    public final synchronized void scheduleEvent() {

        UiLog.debug(TAG, "scheduleEvent", "scheduleAddressBookCheck");

        // A pending message already covers this change, so the duplicate is dropped.
        if (hasMessages(1))
            return;

        // Example: last update at 10000 ms, interval 5000 and now 12000 give a delay of 3000;
        // before any update, lastUpdateTime is 0, the delay is negative and the message goes out
        // at once.
        long delay = lastUpdateTime + intervalMs - System.currentTimeMillis();

        if (delay > 0) {
            sendEmptyMessageDelayed(1, delay);
            UiLog.debug(TAG, "scheduleEvent", "New address book checking scheduled in " + delay + " ms");
        } else
            sendEmptyMessage(1);
    }

    public final synchronized void update() {
        UiLog.debug(TAG, "update", "");
        // The time is stamped before the listener runs, so a change reported during the callback
        // waits a full interval.
        lastUpdateTime = System.currentTimeMillis();
        listener.onAddressBookChanged();
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1)
            update();
    }
}
