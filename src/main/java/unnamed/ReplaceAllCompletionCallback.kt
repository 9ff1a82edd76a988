package unnamed

/**
 * Runs once when a replace-all task has its contact list ready to send, or when it is cancelled.
 */
typealias ReplaceAllCompletionCallback = () -> Unit
