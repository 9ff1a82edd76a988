package unnamed

/**
 * The app's log sink for the chatbot library, installed by ChatbotsManagerImpl through
 * ProviderRegistry.setProvider: every library log line goes to the app log (UiLog), verbose lines
 * at trace level.
 */
class ChatbotsLogProvider : AppProvider {

    override fun verbose(tag: String, method: String, message: String) {
        UiLog.trace(tag, method, message)
    }

    override fun debug(tag: String, method: String, message: String) {
        UiLog.debug(tag, method, message)
    }

    override fun info(tag: String, method: String, message: String) {
        UiLog.info(tag, method, message)
    }

    override fun warn(tag: String, method: String, message: String) {
        UiLog.warn(tag, method, message)
    }

    override fun error(tag: String, method: String, message: String) {
        UiLog.error(tag, method, message)
    }
}
