/*
 * Defers a lifecycle attach call: it stores a host, an activity and two bundles when built, and
 * each reset replays them into the host's lifecycle callbacks as one onAttach call.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityLaunchAction implements LoadableContent {
    public final Activity activity;
    public final Bundle arguments;
    public final PagerHost holder;
    public final Bundle savedState;

    public ActivityLaunchAction(final PagerHost holder, final Activity activity, final Bundle arguments, final Bundle savedState) {
        this.holder = holder;
        this.activity = activity;
        this.arguments = arguments;
        this.savedState = savedState;
    }

    @Override
    public int getIndex() {
        // The index is fixed at zero for every instance.
        return 0;
    }

    @Override
    public void reset() {
        this.holder.lifecycleCallbacks.onAttach(this.activity, this.arguments, this.savedState);
    }
}
