package unnamed

import android.Manifest

class ContactsSyncCleanupRunnable : Runnable {

    override fun run() {
        UiLog.debug("AndroidContactsSyncManager", "cleanup.runnable", "")

        //We should check if we have permissions to access Android contact book before running the cleanup
        if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.WRITE_CONTACTS)) {
            UiLog.error("AndroidContactsSyncManager", "cleanup.runnable", "Contact write permission not granted")
            return
        }

        // Queue the cleanup task on the contacts sync strand
        val cleanupTask = WmcTask.TaskBuilder("AndroidContactsSyncCleanupTask")
            .setDuplicatedPolicy(1)
            .setStrand(ContactsSyncManager.strand)
            .setRunnable(DisaggregatedRawContactsCleaner())

        SettingAction.submitTask(cleanupTask)
    }
}
