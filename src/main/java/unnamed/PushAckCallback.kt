package unnamed

/**
 * Hands the result of a push ack to onAcked as "ack delivered": the ack sender reports 0 when the
 * ack could not be delivered (no ack URL, or the retry failed too), 1 for 404 and 2 for 200, so
 * every code from minDeliveredCode on counts as delivered.
 */
internal class PushAckCallback(
    private val onAcked: Function1<*, *>?,
    private val minDeliveredCode: Int
) : (Int) -> Unit {

    override fun invoke(code: Int) {
        val delivered = code >= minDeliveredCode
        UiLog.debug("PushNotificationAckSender", "sendAck.whenReady", "code=$code, delivered=$delivered")
        // The ack callers pass a (Boolean) -> Unit, e.g. PushAckSyncLambda.
        @Suppress("UNCHECKED_CAST")
        (onAcked as ((Boolean) -> Any?)?)?.invoke(delivered)
    }
}
