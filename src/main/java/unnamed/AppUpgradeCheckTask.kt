/*
 * Runs one throttled upgrade check each time it is invoked. It skips when a check is already
 * flagged as running, when the app is in the background, or when no check API is set. Otherwise it
 * compares the stored last-check timestamp with updateRepeatInterval. The isCheckingForUpdate flag
 * on AppUpgradeManager is set before any of these decisions and cleared on every branch that stops
 * early. On the branch that starts a check, the flag is left set here. That branch saves the
 * timestamp, schedules the next timer and then calls the version API with a new
 * AppUpgradeCallback.
 */
package unnamed

import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.upgradesystem.AppUpgradeManager

/**
 * updateRepeatInterval is in milliseconds, since it is compared with a difference of
 * System.currentTimeMillis values and passed on to the timer.
 */
class AppUpgradeCheckTask(val updateRepeatInterval: Long) :
    Function0<Unit> {
    override fun invoke() {
        if (AppUpgradeManager.isCheckingForUpdate) {
            UiLog.debug(
                "AppUpgradeManager",
                "checkForNewUpdateIfRequired.doInBackground",
                "Already checking for a new update!"
            )
        } else {
            val appUpgradeManager: AppUpgradeManager = AppUpgradeManager.getInstance()
            // The flag is set before the remaining checks so that an overlapping invoke takes the
            // first branch. Each branch below that does not start a check resets it.
            appUpgradeManager.setIsCheckingForUpdate(true)
            if (AppStateManager.getInstance().isOnBackground) {
                UiLog.debug(
                    "AppUpgradeManager",
                    "checkForNewUpdateIfRequired.doInBackground",
                    "App is on background state!"
                )
                appUpgradeManager.setIsCheckingForUpdate(false)
            } else {
                val checkApi = AppUpgradeManager.checkApi
                if (checkApi == null) {
                    UiLog.warn(
                        "AppUpgradeManager",
                        "checkForNewUpdateIfRequired.doInBackground",
                        "Upgrade API not available!"
                    )
                    appUpgradeManager.setIsCheckingForUpdate(false)
                } else {
                    val lastCheckTimeMillis: Long = PreferencesManager.getInstance(true)
                        .getLong("last_upgrade_check_timestamp_millis", 0L)
                    val currentTimeMillis = System.currentTimeMillis()
                    val timeDiffMillis = currentTimeMillis - lastCheckTimeMillis
                    // A negative difference means the stored timestamp is later than the current
                    // time. The check is skipped and the timestamp is not rewritten, so checks
                    // stay skipped until the clock passes the stored value.
                    if (timeDiffMillis < 0) {
                        UiLog.warn(
                            "AppUpgradeManager",
                            "checkForNewUpdateIfRequired.doInBackground",
                            "Invalid date found! lastCheckTimeMillis=" + lastCheckTimeMillis + ", currentTimeMillis=" + currentTimeMillis + ", updateRepeatInterval=" + updateRepeatInterval
                        )
                        appUpgradeManager.setIsCheckingForUpdate(false)
                    } else if (timeDiffMillis < updateRepeatInterval) {
                        // Example: with an interval of 3600000 and a last check 1000000 ms ago,
                        // the difference is below the interval and nothing runs.
                        appUpgradeManager.setIsCheckingForUpdate(false)
                    } else {
                        UiLog.debug(
                            "AppUpgradeManager",
                            "checkForNewUpdateIfRequired.doInBackground",
                            "Check for update! lastCheckTimeMillis=" + lastCheckTimeMillis + ", currentTimeMillis=" + currentTimeMillis + ", updateRepeatInterval=" + updateRepeatInterval
                        )
                        // The timestamp is saved before the API call, so the next interval counts
                        // from this attempt whatever the call's outcome.
                        PreferencesManager.getInstance(true).putLong(
                            "last_upgrade_check_timestamp_millis",
                            currentTimeMillis
                        )
                        appUpgradeManager.scheduleCheckForUpdateTimer(updateRepeatInterval)
                        appUpgradeManager.checkNewVersionAPI(checkApi, AppUpgradeCallback())
                    }
                }
            }
        }
    }
}
