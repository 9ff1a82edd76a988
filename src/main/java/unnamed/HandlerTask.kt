package unnamed

/**
 * Work the call head posts on its handler; action 3 refreshes the call duration, once a second
 * from HeartbeatTimerTask.
 */
class HandlerTask(private val scheduler: HeartbeatScheduler, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            3 -> {
                val durationView = scheduler.durationView ?: return
                // The text is that of the ongoing call screen, so both show the same duration.
                val call = CallActionHelper.getCurrentCall() ?: return
                durationView.text = ActionRouter.findHandler(call).getCallDurationText(call)
            }
            else -> UiLog.reportAssertException(IllegalArgumentException("Unsupported action: $action"))
        }
    }
}
