/*
 * Keeps two regex matchers, built from remote-config strings, that classify a URI as an operator
 * account or an authorized account. On first access the singleton registers for config updates and
 * builds both matchers. Each later update queues a task that rebuilds them under the object's
 * lock. When a matcher changes, a notifier task runs, and a second task receives only the matchers
 * that changed. Lookups reuse one Matcher per pattern, so each match locks its wrapper.
 */
package unnamed

import com.dortatra.wcl.Configuration
import com.dortatra.wcl.URI
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

object ChatAccountsManager : RemoteConfig.AvailabilityListener {
    private val TAG: String = "ChatAccountsManager"
    /**
     * Null when the configured regex is empty or does not compile, in which case matchesAccount
     * returns false for every URI.
     */
    var operatorAccountMatcher: MatcherWrapper? = null
    var authorizedAccountMatcher: MatcherWrapper? = null
    /**
     * A copy-on-write list lets readers iterate over a snapshot without taking a lock.
     */
    @JvmField val listeners = CopyOnWriteArrayList<Action>()

    init {
        UiLog.debug(TAG, "init", "Initialising manager!")
        // This runs in the object's init block, so registration happens once, on first access to
        // ChatAccountsManager.
        RemoteConfig.instance.addListener(this)
        setAccountRegex()
    }

    /**
     * Returns the current matcher itself when its pattern text equals the new regex, so
     * setAccountRegex sees no change; otherwise it compiles a new one. An empty regex, or one that
     * fails to compile such as "[a-", yields null, which drops the old matcher.
     */
    fun createUpdatedMatcher(
        currentMatcher: MatcherWrapper?,
        accountRegex: String
    ): MatcherWrapper? {
        var updatedAccountRegex: MatcherWrapper? = null
        if (accountRegex.isNotEmpty()) {
            if (currentMatcher != null) {
                val oldPattern = currentMatcher.matcher.pattern()
                if (oldPattern.pattern() == accountRegex) {
                    return currentMatcher
                }
            }
            try {
                val compiledPattern = Pattern.compile(accountRegex)
                // The matcher starts on empty input and is reset with each URI in matchesAccount.
                val matcher = compiledPattern.matcher("")
                updatedAccountRegex = MatcherWrapper(matcher)
            } catch (e: PatternSyntaxException) {
                UiLog.warn(
                        TAG,
                        "createUpdatedMatcherObject",
                        MessageFormatter2.concat("Invalid regex=", accountRegex.toString(), "! Exception=", e.message.toString())
                )
            }
        }
        return updatedAccountRegex
    }


    @JvmStatic fun isAuthorizedAccount(uri: URI): Boolean {
        return matchesAccount(uri, authorizedAccountMatcher)
    }

    @JvmStatic fun isOperatorAccount(uri: URI): Boolean {
        return matchesAccount(uri, operatorAccountMatcher)
    }

    fun isOperatorOrAuthorizedAccount(uri: URI): Boolean {
        return isOperatorAccount(uri) || isAuthorizedAccount(uri)
    }

    /**
     * Whether the uri is one of the chatbot-like service accounts this manager matches (an operator
     * or an authorized account) rather than a person's address.
     */
    @JvmStatic fun isChatbotAccount(uri: URI): Boolean {
        return isOperatorOrAuthorizedAccount(uri)
    }

    fun matchesAccount(
        uri: URI,
        matcherWrapper: MatcherWrapper?
    ): Boolean {
        if (matcherWrapper == null) return false
        val matcher = matcherWrapper.matcher
        // The single Matcher is shared across threads, so reset and matches have to run together
        // under the wrapper's lock.
        return synchronized(matcherWrapper) {
            // matches() requires the whole string to fit the pattern, not just a part of it.
            matcher.reset(uri.toString(2)).matches()
        }
    }

    override fun onConfigurationUpdated(config: Configuration, isLocal: Boolean) {
        UiLog.debug(TAG, "onConfigurationUpdated", "isLocal=$isLocal")
        // The rebuild runs later as a submitted task rather than on the thread that delivers the
        // update.
        val taskBuilder = WmcTask.TaskBuilder("ChatAccountsManager.onConfigurationUpdated")
        taskBuilder.setDuplicatedPolicy(2)
        taskBuilder.setRunnable(ConfigUpdateRunnable())
        SettingAction.submitTask(taskBuilder)
    }

    fun setAccountRegex() {
        synchronized(this) {
            val operatorAccountRegex = RemoteConfig.instance.getString("/application/serviceproviderext/operatoraccount/regex", "")
            val authorizedAccountRegex = RemoteConfig.instance.getString(
                    "/application/serviceproviderext/authorizedaccount/regex", "")
            UiLog.debug(TAG, "setAccountRegex.synchronized", "operatorAccountRegex=$operatorAccountRegex" + "authorizedAccountRegex=" + authorizedAccountRegex)
            val updatedOperatorMatcher = createUpdatedMatcher(operatorAccountMatcher,
                    operatorAccountRegex)
            var operatorMatcherChanged = false
            // A matcher returned unchanged by createUpdatedMatcher is the same object, so an
            // unchanged regex leaves the flag false and triggers no notification.
            if (operatorAccountMatcher != updatedOperatorMatcher) {
                operatorMatcherChanged = true
                UiLog.debug(TAG, "setOperatorAccountMatcher", "Operator account matcher changed!")
                operatorAccountMatcher = updatedOperatorMatcher
            }
            val updatedAuthorizedMatcher: MatcherWrapper? = createUpdatedMatcher(authorizedAccountMatcher, authorizedAccountRegex)
            var authorizedMatcherChanged = false
            if (authorizedAccountMatcher != updatedAuthorizedMatcher) {
                authorizedMatcherChanged = true
                UiLog.debug(TAG, "setAuthorizedAccountMatcher", "Authorized account matcher changed!")
                authorizedAccountMatcher = updatedAuthorizedMatcher
            }
            if (operatorMatcherChanged || authorizedMatcherChanged) {
                val notifyBuilder = WmcTask.TaskBuilder("ChatAccountsManager.notifyChatAccountRegexChanged")
                notifyBuilder.setRunnable(ChatAccountRegexNotifier())
                val ingestionTask = WmcTask(notifyBuilder)
                ExecutorProvider.execute((ingestionTask))
            }
            // Only changed matchers are passed on, and unchanged ones become null. For example, if
            // only the operator regex changed, ActionRunnable8 receives (1, newOperatorMatcher,
            // null). A matcher that changed to null is also passed as null, and when both are null
            // no task is queued.
            var unblockRunnableOperator = updatedOperatorMatcher
            var unblockRunnableAuthorized = updatedAuthorizedMatcher
            if (!operatorMatcherChanged) unblockRunnableOperator = null
            if (!authorizedMatcherChanged) unblockRunnableAuthorized = null
            if (unblockRunnableOperator != null || unblockRunnableAuthorized != null) {
                val taskBuilder = WmcTask.TaskBuilder(
                        "ChatAccountsManager.unblockOperatorAndAuthorizedAccounts"
                )
                val task = ActionRunnable8(
                        1, unblockRunnableOperator, unblockRunnableAuthorized
                ).also {
                    taskBuilder.setRunnable(it)
                }
                ExecutorProvider.execute((WmcTask(taskBuilder)))
            }
        }
    }
}
