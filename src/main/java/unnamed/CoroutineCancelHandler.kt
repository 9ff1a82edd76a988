/*
 * On cancellation, passes a real pending element to the channel's undelivered-element handler and
 * reports any exception it returns. The NO_ELEMENT marker means nothing is passed.
 */
package unnamed

class CoroutineCancelHandler(
    val state: Any?,
    val parent: ChannelWithHandler<Any?>,
    val owner: PendingSelection<*>
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if (state !== ChannelSymbols.NO_ELEMENT) {
            val result = UndeliveredElementHandler.callUndeliveredHandler(parent.onUndeliveredElement, state, null)
            if (result != null) {
                ExceptionReporter.report(result, null)
            }
        }
    }
}
