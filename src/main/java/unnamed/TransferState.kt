package unnamed

/**
 * The progress shown by a file transfer notification: the two values and the flag last set, and
 * whether any progress is set at all.
 */
class TransferState {
    var left = 0
        private set
    var top = 0
        private set
    var visible = false
        private set
    var isActive = false
        private set

    fun setValues(left: Int, top: Int, visible: Boolean) {
        this.left = left
        this.top = top
        this.visible = visible
        isActive = true
    }

    fun reset() {
        left = 0
        top = 0
        visible = false
        isActive = false
    }
}
