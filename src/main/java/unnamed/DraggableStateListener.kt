package unnamed

/**
 * Content shown in a draggable share panel that follows the visible height of the panel.
 */
interface DraggableStateListener {

    /**
     * The panel now covers [height] pixels of the content.
     */
    fun onDraggableHeightChanged(height: Int)

    /**
     * The panel's drag state changed ([state] 1 = the user is dragging it).
     */
    fun onSliderStateChanged(state: Int)
}
