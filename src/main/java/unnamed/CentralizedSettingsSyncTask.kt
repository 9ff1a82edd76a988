package unnamed

/**
 * Sends the pending settings whose local value differs from the server's: app settings and peer
 * settings with a value go up in one PUT, a peer setting without a local value is deleted. Every
 * request carries the last ETag; a stale one (412) refreshes first, and the refresh syncs again
 * when done. Other failures retry after the server's Retry-After, at most maxRetryCount times.
 */
class CentralizedSettingsSyncTask(val manager: CentralizedSettingsManager, val incrementRetry: Boolean) : Function0<Unit> {
    override fun invoke(): Unit = manager.run {
        val localService = service
        if (localService == null || !hasConnectivity) {
            UiLog.debug("CentralizedSettingsManager", "sync.queue", "service not available")
            return@run
        }
        // Same retry bound as the refresh: once reached, the count resets and this run is skipped.
        if (retryCount == maxRetryCount) {
            LogHelper.debug(retryCount, "ignoring... retries done = ", "CentralizedSettingsManager", "sync.queue")
            retryCount = 0
            return@run
        }
        retryCount += if (incrementRetry) 1 else 0

        val pending = getPendingSettings()
        if (pending.isEmpty()) {
            retryCount = 0
            return@run
        }
        val appSettings = LinkedHashMap<String, Any>()
        val peerSettings = ArrayList<PeerSetting>()
        val deletions = ArrayList<NetworkSettingId>()
        for ((settingId, holder) in pending) {
            val value = holder.value
            val uri = settingId.uri
            if (uri == null) {
                if (value != null) appSettings[settingId.id] = value
            } else if (value == null) {
                deletions.add(settingId)
            } else {
                peerSettings.add(PeerSetting(settingId.id, NetworkFormatUtils.uriToNetworkFormat(uri), value))
            }
        }

        try {
            val calls = ArrayList<Pair<List<NetworkSettingId>, retrofit2.Call<okhttp3.ResponseBody>>>()
            if (appSettings.isNotEmpty() || peerSettings.isNotEmpty()) {
                val sent = pending.keys.filterNot { deletions.contains(it) }
                calls.add(sent to localService.updateSetting(pendingRequestId, lastUpdate, SettingsPayload(appSettings, peerSettings)))
            }
            for (settingId in deletions) {
                calls.add(listOf(settingId) to localService.deleteSetting(pendingRequestId, settingId.id,
                    NetworkFormatUtils.uriToNetworkFormat(settingId.uri!!), lastUpdate))
            }
            for ((settingIds, call) in calls) {
                val res = call.execute()
                val resp = res.raw()
                if (res.isSuccessful()) {
                    resp.headers.get("ETag")?.let { etag ->
                        lastUpdate = etag
                        preferences.putString("preferences_centralized_settings_last_update", lastUpdate)
                    }
                    for (settingId in settingIds) {
                        networkSettingValues[settingId] = pending.getValue(settingId)
                        pendingSettingIds.remove(settingId)
                    }
                    saveNetworkSettings()
                    savePendingSettingIds()
                } else if (resp.code == 412) {
                    // The server holds a newer version: read it first; the refresh syncs the
                    // settings still pending when it is done.
                    postTask(taskName = "CentralizedSettingsManager.refresh", task = RefreshSettingsTask(this@run, false))
                    return@run
                } else {
                    scheduleSync(getRetryInterval(res))
                    return@run
                }
            }
            retryCount = 0
            return@run
        } catch (e: Throwable) {
            UiLog.info("CentralizedSettingsManager", "sync.queue", "Error with request: " + e.message)
        }
        // Reached only when a request threw; retries use the default delay.
        scheduleSync(retryIntervalMillis)
    }
}
