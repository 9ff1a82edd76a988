package unnamed

/**
 * The log the JPKI citizen verification writes to: the app's UiLog.
 */
class LoggerProvider private constructor() {

    fun debug(tag: String, method: String, message: String) = UiLog.debug(tag, method, message)

    fun info(tag: String, method: String, message: String) = UiLog.info(tag, method, message)

    fun error(tag: String, method: String, message: String) = UiLog.error(tag, method, message)

    /** Reports the exception with the app version and its stack trace. */
    fun reportException(exception: RuntimeException) = UiLog.reportAssertException(exception)

    companion object {
        @JvmField
        val instance = LoggerProvider()
    }
}

/** Reports the message as an illegal state through the given log. */
fun reportError(message: String, logger: LoggerProvider) = logger.reportException(IllegalStateException(message))
