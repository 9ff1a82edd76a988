package unnamed

import androidx.annotation.WorkerThread

/**
 * A screen waiting for the pictures it handed to PhotoSaveManager. Both calls come on the worker
 * thread that saves the picture.
 */
interface PhotoSaveListener {

    /** A save has started; the screen may show its progress. */
    @WorkerThread
    fun onSaveStarted()

    /**
     * The picture of requestId has been saved under fileId. Returns true when the request was
     * this screen's and it took the result.
     */
    @WorkerThread
    fun onSaveFinished(requestId: String, fileId: String): Boolean
}
