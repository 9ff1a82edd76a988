package unnamed

/**
 * Tasks the announcement controller posts for a shown announcement. Kind 0 ends a timed
 * announcement once its timeout has passed: it leaves the queue under the controller's lock and
 * the next queued announcement (or none) is shown.
 */
class AnnouncementTask(
    private val kind: Int,
    private val controller: AnnouncementController,
    private val announcement: AnnouncementParams
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> synchronized(controller.lock) {
                UiLog.debug("AnnouncementController", "scheduleRemove.runnable", "Removing $announcement")
                controller.queue.remove(announcement)
                controller.showNext()
            }
            else -> UiLog.reportAssertException(IllegalArgumentException("Unexpected AnnouncementTask kind=$kind"))
        }
    }
}
