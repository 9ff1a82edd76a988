package unnamed

/**
 * Rebuilds the operator and authorized account matchers from the updated remote configuration.
 */
class ConfigUpdateRunnable : Runnable {
    override fun run() {
        ChatAccountsManager.setAccountRegex()
    }
}
