/*
 * Clears the settings manager's pending setting ids, network values and refresh counters,
 * persisting each collection only when it held entries.
 */
package unnamed

internal class ResetSettingsAction(private val settingsManager: CentralizedSettingsManager) : () -> Unit {

    override fun invoke() {

        UiLog.error(
            "CentralizedSettingsManager", "reset.queue",
            ""
        )
        with(settingsManager) {
            // Saving is skipped for collections that are already empty.
            if (pendingSettingIds.isNotEmpty()) {
                pendingSettingIds.clear()
                savePendingSettingIds()
            }
            if (networkSettingValues.isNotEmpty()) {
                networkSettingValues.clear()
                saveNetworkSettings()
            }
            // The emptied last-update value is also written to preferences, so the reset outlasts
            // the in-memory state.
            lastUpdate = ""
            preferences.putString("preferences_centralized_settings_last_update", lastUpdate)
            failureCount = 0
            retryCount  = 0
            firstRefreshDone = false
        }
    }
}
