/*
 * Reports enabled only while the weakly held activity has not been collected and FragmentUtils
 * judges it alive.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityAliveCheck extends ChatbotInfoProvider {
    /**
     * A weak reference does not keep the activity from being garbage collected.
     */
    public final WeakReference<Activity> activityRef;

    public ActivityAliveCheck(WeakReference<Activity> weakReference) {
        this.activityRef = weakReference;
    }

    @Override
    public final boolean isEnabled() {
        return this.activityRef.get() != null && FragmentUtils.isActivityAlive(this.activityRef.get());
    }
}
