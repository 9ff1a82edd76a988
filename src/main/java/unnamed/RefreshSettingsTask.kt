/*
 * Runs one centralized-settings refresh against the manager's service and reschedules itself after
 * failures. On success it saves the response ETag as lastUpdate, both in memory and in
 * preferences, applies the body and syncs pending settings. A 304 or 404 syncs without applying a
 * body. Other error responses and exceptions post a new task with incrementRetry set to true.
 */
package unnamed

import com.lanretix.android.cmail.control.AppMigrationManager

class RefreshSettingsTask(val manager: CentralizedSettingsManager, val incrementRetry: Boolean): Function0<Unit> {
    override fun invoke(): Unit = manager.run {
        val localService = service
        if (localService == null || !hasConnectivity) {
            UiLog.debug("CentralizedSettingsManager", "refresh.queue",
                    "service not available")
            return@run
        }
        val localTries = failureCount
        // Once failureCount equals maxRetryCount, the counter is reset and no retry is posted,
        // which ends the retry chain.
        if (localTries == maxRetryCount) {
            LogHelper.debug(localTries, "ignoring... retries done = ", "CentralizedSettingsManager", "refresh.queue")
            failureCount = 0
            return@run
        }
        // Only tasks created with incrementRetry add to the count, so a first call made with false
        // leaves it unchanged.
        failureCount += if (incrementRetry) 1 else 0
        LogHelper.debug(failureCount, "Refresh try #", "CentralizedSettingsManager", "refresh.queue")


        try {
            val call = localService.getSetting(pendingRequestId, lastUpdate)
            val res = call.execute()
            val resp = res.raw()
            if (res.isSuccessful()) {
                failureCount = 0
                // The saved ETag is passed back as lastUpdate on the next getSetting call.
                resp.headers.get("ETag")?.let { etag ->
                    lastUpdate = etag
                    preferences.putString("preferences_centralized_settings_last_update", lastUpdate)
                }
                res.body()?.let { body ->
                    populateNetworkSettings(body)
                    refreshLocalSettings(body)
                }
                onFirstRefresh(res.body())
                syncPendingSettings()
                return@run
            } else {
                when {
                    // onFirstRefresh(null) runs on every 404, but on a 304 only when the migration
                    // type is 1.
                    resp.code == 304 || resp.code == 404 -> {
                        if (resp.code == 404 || (AppMigrationManager.getInstance() as AppMigration).migrationType == 1) {
                            onFirstRefresh(null)
                        }
                        failureCount = 0
                        syncPendingSettings()
                        return@run
                    }
                    else -> {
                        // Error responses wait for an interval taken from the response, while
                        // exceptions fall through to the fixed retryIntervalMillis below.
                        postTask(getRetryInterval(res), task = RefreshSettingsTask(this@run, true))
                        return@run
                    }
                }
            }

        } catch (e: Throwable) {
            UiLog.info("CentralizedSettingsManager", "refresh.queue", "Error with request: " + e.message)
        }
        postTask(retryIntervalMillis, task = RefreshSettingsTask(this@run, true))
    }
}
