package unnamed

/**
 * Releases the thread waiting on the lock once the requested contact photo has been loaded.
 */
class PhotoLoadedListener(private val lock: Any) : ProgressCallback {

    override fun onProgress(progress: Long) {
        UiLog.debug("ContactUtils", "loadContactPhoto.onPhotoLoaded", "Unlocking the execution. contactId=$progress")
        synchronized(lock) {
            (lock as Object).notifyAll()
        }
    }
}
