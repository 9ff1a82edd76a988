/*
 * Runs a stored provisioning state into a ShortcutActivity's handlePendingState, if that activity
 * is still alive when the runnable executes.
 */
package unnamed;

import com.lanretix.android.cmail.shortcuts.ui.ShortcutActivity;

/**
 * Runnable to process the provisioning state change.
 */
public final class ShortcutProvisioningRunnable implements Runnable
{
    public final ShortcutActivity activity;
    public final int state;

    public ShortcutProvisioningRunnable(ShortcutActivity activity, int i)
    {
        this.activity = activity;
        state = i;
    }

    @Override
    public final void run()
    {
        int i = ShortcutActivity.STATE_NONE;
        ShortcutActivity activity = this.activity;

        // A dead activity gets no state, only a warning under its own logTag, so the state is
        // dropped.
        if (FragmentUtils.isActivityAlive(activity))
        {
            activity.handlePendingState(state);
        }
        else
        {
            UiLog.warn(activity.logTag, "onProvisioningStateChanged.runOnUiThread", "Invalid activity state");
        }
    }
}
