package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dortatra.wcl.COMLibApp;

/**
 * Looks at the app's own activity tasks.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * True when an activity of activityClass is the root or the top of one of the app's tasks.
     */
    public static boolean isActivityInStack(@NonNull Class<?> activityClass) {
        final ActivityManager manager =
                (ActivityManager) COMLibApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        final String name = activityClass.getName();
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            final ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (isActivity(info.baseActivity, name) || isActivity(info.topActivity, name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isActivity(ComponentName component, String className) {
        return component != null && className.equals(component.getClassName());
    }
}
