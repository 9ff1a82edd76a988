package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Task constraint that lets a task run only while its activity is still alive; the activity is
 * held weakly, so a pending task does not keep it in memory.
 */
class WeakActivityConstraint(private val activityRef: WeakReference<Activity>) : ChatbotInfoProvider() {

    override fun isEnabled(): Boolean = FragmentUtils.isActivityAlive(activityRef.get())
}
