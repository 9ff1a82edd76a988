package unnamed

/**
 * Builds the progress content of a dialog (view type 2): a progress indicator with [message] next
 * to it.
 */
class DialogContentBuilder {

    var message: CharSequence = ""

    fun build(): ProgressViewType {
        return ProgressViewType(2, message)
    }
}
