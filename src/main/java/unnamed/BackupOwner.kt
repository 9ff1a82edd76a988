package unnamed

import com.lanretix.android.cmail.backup.BackupManager

/**
 * The database import setting: it imports the databases of an earlier install and refreshes the
 * setting on every backup or restore event while it is shown.
 */
class BackupOwner(@JvmField val settingsInitializer: SettingsInitializer, map: HashMap<String, Any>) :
    ProgressTask.ProgressCallback() {

    /**
     * The map passed in keeps the registered listeners, so onReset finds the same instances.
     */
    @JvmField
    val listeners: MutableMap<String, Any> = map

    override fun onDetached(fragment: ResultForwardingFragment) {
        val backupListener = BackupListener(this, fragment)
        listeners[BACKUP_LISTENER] = backupListener
        BackupManager.addBackupCallback(backupListener)
        val eventListener = BackupListenerAdapter(this, fragment)
        listeners[EVENT_LISTENER] = eventListener
        BackupManager.addRestoreCallback(eventListener)
    }

    override fun onReset() {
        (listeners[BACKUP_LISTENER] as BackupListener?)?.let { BackupManager.removeBackupCallback(it) }
        (listeners[EVENT_LISTENER] as BackupListenerAdapter?)?.let { BackupManager.removeRestoreCallback(it) }
        listeners.clear()
    }

    override fun execute() {
        val taskBuilder = WmcTask.TaskBuilder("setSettingDbImport")
        taskBuilder.runnable = ImportRunnable(0)
        SettingAction.submitTask(taskBuilder)
    }

    /**
     * An import that has run leaves 1 in the initial import preference; a failed one leaves 2.
     */
    override fun isComplete(): Boolean =
        PreferencesManager.getInstance(true).getInt("preferences_backup_initial_import", 0) == 1

    companion object {
        private const val BACKUP_LISTENER = "backup"
        private const val EVENT_LISTENER = "event"
    }
}
