package unnamed

/**
 * Completes [FileNotificationVerifier]'s showing check with the peer's mute state: a muted
 * transfer is not notified.
 */
class FileNotificationCallback(@JvmField val resultCallback: Callback<Boolean>) :
    (Boolean?) -> Unit {
    override fun invoke(isMuted: Boolean?) {
        if (isMuted!!) {
            UiLog.trace("FileNotificationsVerifier", "meetsShowingConditions.whenReady", "File transfer muted")
        }
        resultCallback.setValue(!isMuted)
    }
}
