/*
 * Runnable keyed by mode. For mode 0 it only touches the activity, which throws if it is null. For
 * any other mode it calls updateState.
 */
package unnamed;

import com.lanretix.android.cmail.reconfigure.ReconfigureActivity;

public final class ReconfigureRunnable2
        implements Runnable {
    public final ReconfigureActivity activity;
    public final int mode;

    public ReconfigureRunnable2(ReconfigureActivity reconfigureActivity, int i) {
        this.activity = reconfigureActivity;
        this.mode = i;
    }

    @Override
    public final void run() {
        int flag = ReconfigureActivity.NO_RECONFIGURE_FLAGS;
        ReconfigureActivity activity = this.activity;
        if (this.mode == 0) {
            activity.getClass();
        } else {
            activity.updateState();
        }
    }
}
