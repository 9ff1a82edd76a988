/*
 * Adapts the Adjust SDK's ILogger interface onto LibraryLogger. Each SDK level call formats its
 * printf-style message with String.format and forwards it to the matching LibraryLogger level,
 * while Assert becomes a RuntimeException handed to logException. A format failure is logged as an
 * error and replaced by a raw message-plus-parameters string, so the original log call still goes
 * out.
 */
package unnamed

import com.adjust.sdk.ILogger
import com.adjust.sdk.LogLevel
import java.util.IllegalFormatException

/**
 * Routes every Adjust SDK log call into the LibraryLogger under fixed SDK and method tags, so all
 * Adjust output shares one tag pair.
 */
class AdjustLoggerAdapter(val logger: LibraryLogger) : ILogger {
    /**
     * Placeholders that don't fit their arguments, such as "%d" given a String, throw
     * IllegalFormatException. The catch reports the exception under the getLogMessage tag and
     * returns the text unformatted, for example "message: %d, params: [abc]".
     */
    private fun formatMessage(message: String?, vararg parameters: Any): String {
        try {
            return String.format(message!!, *parameters)
        } catch (ex: IllegalFormatException) {
            logger.logError(ADJUST_SDK_TAG, "getLogMessage", "ex: ${ex.message}")
            return "message: $message, params: ${parameters.contentToString()}"
        }

    }

    override fun error(message: String, vararg parameters: Any) {
        logger.logError(ADJUST_SDK_TAG, ADJUST_METHOD_TAG, formatMessage(message, *parameters))
    }

    override fun verbose(message: String, vararg parameters: Any) {
        logger.logVerbose(ADJUST_SDK_TAG, ADJUST_METHOD_TAG, formatMessage(message, *parameters))
    }

    override fun debug(message: String, vararg parameters: Any) {
        logger.logDebug(ADJUST_SDK_TAG, ADJUST_METHOD_TAG, formatMessage(message, *parameters))
    }

    override fun warn(message: String, vararg parameters: Any) {
        logger.logWarning(ADJUST_SDK_TAG, ADJUST_METHOD_TAG, formatMessage(message, *parameters))
    }

    /**
     * Production warnings use the same warning level and tags as warn, so nothing in the output
     * tells the two apart.
     */
    override fun warnInProduction(message: String, vararg parameters: Any) {
        logger.logWarning(ADJUST_SDK_TAG, ADJUST_METHOD_TAG, formatMessage(message, *parameters))
    }

    override fun info(message: String, vararg parameters: Any) {
        logger.logInfo(ADJUST_SDK_TAG, ADJUST_METHOD_TAG, (formatMessage(message, *parameters)))
    }

    /**
     * Assertions are not logged as plain text: the tags and the formatted message are joined, as
     * in "AdjustSdk, AdjustMethod, text", and wrapped in an exception.
     */
    override fun Assert(message: String, vararg parameters: Any) {
        val assertMessage = "$ADJUST_SDK_TAG, $ADJUST_METHOD_TAG, ${formatMessage(message, *parameters)}"
        logger.logException(RuntimeException(assertMessage))
    }

    /**
     * Level settings from the SDK are ignored; filtering is left to the LibraryLogger.
     */
    override fun setLogLevel(logLevel: LogLevel, isProductionEnvironment: Boolean) {}
    /**
     * Like setLogLevel, string-based level settings and lockLogLevel do nothing.
     */
    override fun setLogLevelString(logLevelString: String, configLogLevelMissing: Boolean) {}
    override fun lockLogLevel() {}

    companion object {
        private const val ADJUST_SDK_TAG = "AdjustSdk"
        private const val ADJUST_METHOD_TAG = "AdjustMethod"
    }
}
