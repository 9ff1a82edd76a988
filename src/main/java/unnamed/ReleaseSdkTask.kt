package unnamed

/**
 * Releases the citizen verification SDK when a chatbot conversation stops verifying. Runs on the
 * serial "WmcCitizenVerificationManager.internal" strand, after any init or invoke queued before it,
 * so the SDK is stopped on the thread that opened it.
 */
class ReleaseSdkTask : Runnable {
    override fun run() {
        // Nothing to release when the SDK was never initialised (or already released).
        if (!WmcCitizenVerificationManager.isInitialized) {
            UiLog.debug("WmcCitizenVerificationManager", "releaseSdk.Runnable", "Sdk not initialized.")
            return
        }
        LazyServiceHolder.lazyInstance.value.stop()
        // Cleared so that the next verification initialises the SDK again.
        WmcCitizenVerificationManager.isInitialized = false
        UiLog.debug("WmcCitizenVerificationManager", "releaseSdk.Runnable", "Sdk released.")
    }
}
