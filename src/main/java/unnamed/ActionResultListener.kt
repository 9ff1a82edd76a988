package unnamed

/**
 * Listener of the camera's photo preview: told when the preview frame's layout changed.
 */
interface ActionResultListener {

    /**
     * The preview layout changed; frameVisible is true while the preview frame is shown.
     */
    fun onPreviewLayoutChanged(frameVisible: Boolean)
}
