package unnamed

/**
 * One chunk of the contacts full sync: creates the missing RCS raw contacts for the native
 * contacts whose ids lie between startId and endId (both included).
 */
class FullSyncTaskRunnable : Runnable {
    @JvmField
    var startId = 0L

    @JvmField
    var endId = 0L

    override fun run() {
        UiLog.debug("AndroidContactsSyncManager", "fullSync.task.runnable", "startId=$startId; endId=$endId")
        ContactsSyncHelper.createMissingRawContacts(startId, endId)
    }
}
