package unnamed

/**
 * Decides whether an event (a chat message, a location, a group chat invite, ...) raises a
 * notification. A policy that is not enabled never shows one; an event whose conversation the junk
 * controller flags as junk shows none either; otherwise the subclass's showing conditions decide.
 * The answer arrives asynchronously, through the returned Callback.
 */
abstract class NotificationPolicy<T> {

    /**
     * What to do with the notification of the verified event: show it, leave it out, or show it
     * again even though it is already showing (a push notification of the same event).
     */
    enum class Decision {
        SHOW,
        DONT_SHOW,
        FORCE_UPDATE
    }

    abstract fun isEnabled(): Boolean

    /**
     * The junk controller that tells whether the event's conversation is junk.
     */
    abstract fun getController(): CalendarBuilderBase<in T>

    /**
     * Resolves to true when the event may be notified.
     */
    abstract fun meetsShowingConditions(verifyParams: EventParams<T>): Callback<Boolean>

    open fun verify(verifyParams: EventParams<T>): Callback<Decision> {
        val result = Callback<Decision>(null)
        if (!isEnabled()) {
            UiLog.trace("NotificationsVerifier", "verify", "Verifier is disabled")
            result.setValue(Decision.DONT_SHOW)
            return result
        }
        if (getController().isJunk(verifyParams)) {
            UiLog.trace("NotificationsVerifier", "verify", "Conversation is junk, ignoring..")
            result.setValue(Decision.DONT_SHOW)
            return result
        }
        meetsShowingConditions(verifyParams).whenReady(ShowStateCallback(result))
        return result
    }
}
