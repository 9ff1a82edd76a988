/*
 * Turns the outcome of a SIM-slot prompt into either recipient handling or a cancellation.
 * Selecting a slot ends the pending operation and, only when it was still pending, submits a task
 * built from the pair; dismissing ends it and reports an error result to the same callback.
 */
package unnamed

class FileOperationCallback(
    val recipients: RecipientListResult,
    val operationId: String,
    val handlerParamPair: Pair<*, *>
) : SimSlotChoiceCallback {

    override fun onSimSelected(simSlotId: Int) {
        val stillPending = this.recipients.callback
            .endPendingOperation(this.operationId)
        LogHelper.debug(stillPending, "endingPendingOperation stillPending=", "TransferFileOperationHandler", "processFileProcessedState.onSimSlotRequest.onSimSlotSelected")
        if (!stillPending) {
            return
        }

        val taskBuilder = WmcTask.TaskBuilder("RecipientHandler.start")
        // Both casts throw ClassCastException unless the pair holds an ArrayList first and
        // RecipientHandlerParams second.
        val params = this.handlerParamPair.second as RecipientHandlerParams
        val recipientList = this.handlerParamPair.first as ArrayList<*>
        taskBuilder.runnable = RecipientHandlerRunnable(recipientList, simSlotId, params)
        SettingAction.submitTask(taskBuilder)
    }

    override fun onDismiss() {
        this.recipients.callback.endPendingOperation(operationId);
        this.recipients.callback.onResult(
            ErrorResult2.create(
                this.recipients.request, RuntimeException("Operation cancel by the user")
            )
        )
    }
}
