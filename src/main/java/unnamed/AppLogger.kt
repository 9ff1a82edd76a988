package unnamed

/**
 * The app's LibraryLogger: hands the libraries' log calls to UiLog.
 */
object AppLogger : LibraryLogger {

    override fun logDebug(tag: String, method: String, message: String) {
        UiLog.debug(tag, method, message)
    }

    override fun logError(tag: String, method: String, message: String) {
        UiLog.error(tag, method, message)
    }

    override fun logInfo(tag: String, method: String, message: String) {
        UiLog.info(tag, method, message)
    }

    override fun logVerbose(tag: String, method: String, message: String) {
        UiLog.trace(tag, method, message)
    }

    override fun logAssertion(assertionError: AssertionError) {
        UiLog.reportAssertError(assertionError)
    }

    override fun logException(runtimeException: RuntimeException) {
        UiLog.reportAssertException(runtimeException)
    }

    override fun logWarning(tag: String, method: String, message: String) {
        UiLog.warn(tag, method, message)
    }
}
