package unnamed

/**
 * Type 5: the unknown senders filter changed, so the known and junk unread counts are recounted
 * and the counter listeners, the app badge among them, are told.
 */
class BadgeUpdateRunnable(@JvmField val counterManager: UnreadCounterManagerImpl, @JvmField val type: Int) : Runnable {

    override fun run() {
        counterManager.recountKnownAndJunkUris()
        counterManager.sendEvent(true, false)
    }
}
