/*
 * Deletes all synced Android contacts, but only when write-contacts permission is granted.
 * Otherwise it logs a warning and stops.
 */
package unnamed

class DeleteAllContactsRunnable : Runnable {
    override fun run() {
        UiLog.debug(
            "AndroidContactsSyncManager",
            "deleteAll.runnable",
            ""
        )
        val hasPermissions = PermissionUtils.areAllPermissionsGranted(
            "android.permission.WRITE_CONTACTS"
        )
        val canDeleteAndroidContacts = hasPermissions
        if (!canDeleteAndroidContacts) {
            UiLog.warn(
                "AndroidContactsSyncManager",
                "deleteAll.runnable",
                "Contact write permission not granted"
            )
            return
        } else {
            // The delete runs as a separate WmcTask on ContactsSyncManager's strand instead of
            // inline in this runnable.
            val builder = WmcTask.TaskBuilder("AndroidContactsSyncFullDeleteTask")
            builder.duplicatedPolicy = 1
            builder.setStrand(ContactsSyncManager.strand)
            val delRunnable = WitContactsDeleter(0)
            builder.runnable = delRunnable as Runnable
            SettingAction.submitTask(builder)
        }
    }

}
