package unnamed

/**
 * Holds a progress value and passes changes and the final outcome to an optional listener.
 */
abstract class ProgressTracker(val TAG: String) {
    var progress = 0
        private set
    var progressListener: OnProgressChangedListener? = null

    abstract fun start()

    fun setProgress(progress: Int) {
        // Repeated values are ignored, so the listener hears only real changes.
        if (this.progress == progress) {
            return
        }

        this.progress = progress

        with(progressListener) {
            // Without a listener the new value is still stored but the event is only logged.
            if (this == null) {
                UiLog.warn(TAG, "handleNewProgressValue", "Ignoring event! Progress=$progress")
                return
            }

            onProgressChanged(progress)
        }
    }

    fun notifyFinished(success: Boolean) {
        with(progressListener) {
            if (this == null) {
                UiLog.warn(TAG, "notifyProgressFinished", "Ignoring event! Success=$success")
                return
            }

            onFlagChanged(success)
        }
    }

    abstract fun cancel()
}
