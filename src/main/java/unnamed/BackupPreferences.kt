package unnamed

/**
 * Backup values kept in the default preferences.
 */
object BackupPreferences {
    private const val SHAREABLE_DELETE_TIME = "preferences_shareable_backup_deleter_timer"

    /**
     * Start of the validity window of the shareable backup file, 0 when none is running.
     */
    @JvmStatic
    var shareableDeleteTime: Long
        get() = PreferencesManager.getDefault().getLong(SHAREABLE_DELETE_TIME, 0L)
        set(time) {
            UiLog.debug("BackupPreferences", "setShareableDeleteTime", "time=$time")
            PreferencesManager.getDefault().putLong(SHAREABLE_DELETE_TIME, time)
        }
}
