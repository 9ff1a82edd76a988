package unnamed

/**
 * Told when the UI it waits for is ready; may be called off the main thread.
 */
interface UiReadyListener {
    fun onUiReady()
}
