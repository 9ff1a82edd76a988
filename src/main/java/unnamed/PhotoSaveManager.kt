package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Saves the pictures taken or drawn in the camera and sketch screens off the UI thread. A saved
 * picture that no registered screen takes (the screen was paused meanwhile) is kept and handed
 * over when a screen registers again and asks for the pending saves.
 */
class PhotoSaveManager private constructor() {

    @JvmField
    val listeners = CopyOnWriteArrayList<PhotoSaveListener>()

    /** Saved pictures no listener has taken yet. */
    private val pendingResults = ArrayList<PhotoRequest>()

    fun addListener(listener: PhotoSaveListener) {
        listeners.addIfAbsent(listener)
    }

    fun save(request: PhotoRequest) {
        UiLog.debug(TAG, "save", "requestId=${request.requestId} fileId=${request.fileId}")
        val task = WmcTask.TaskBuilder("$TAG.startRequest")
        task.runnable = BackgroundTask(0, this, request)
        SettingAction.submitTask(task)
    }

    /**
     * Result 2 is a saved picture, -1 a failed save.
     */
    fun onRequestFinished(request: PhotoRequest, result: Int) {
        if (result != 2) {
            UiLog.error(TAG, "onRequestFinished", "Save failed. requestId=${request.requestId} result=$result")
            return
        }
        if (!deliver(request)) {
            synchronized(pendingResults) {
                pendingResults.add(request)
            }
        }
    }

    /**
     * Hands the saved pictures kept while no screen took them to the registered listeners.
     */
    fun processPendingSaves() {
        val results = synchronized(pendingResults) {
            ArrayList(pendingResults).also { pendingResults.clear() }
        }
        for (request in results) {
            if (!deliver(request)) {
                synchronized(pendingResults) {
                    pendingResults.add(request)
                }
            }
        }
    }

    private fun deliver(request: PhotoRequest): Boolean {
        for (listener in listeners) {
            if (listener.onSaveFinished(request.requestId, request.fileId)) {
                return true
            }
        }
        return false
    }

    companion object {
        private const val TAG = "CameraPhotoSaveManager"

        @JvmStatic
        val instance: PhotoSaveManager by lazy { PhotoSaveManager() }
    }
}
