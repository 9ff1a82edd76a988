/*
 * Schedules the manager's next update-check timer using the time remaining from the captured
 * timestamp, then asks the manager to check for a new update if required.
 */
package unnamed

import com.lanretix.android.cmail.upgradesystem.AppUpgradeManager
import kotlin.jvm.internal.Lambda

class AppUpgradeTask(private val timestamp: Long) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val manager = AppUpgradeManager.INSTANCE
        AppUpgradeManager.scheduleCheckForUpdateTimer(manager, AppUpgradeManager.getNextUpdateCheckRemainingTimeMillis(manager, timestamp))
        AppUpgradeManager.checkForNewUpdateIfRequired(manager, timestamp)
    }
}
