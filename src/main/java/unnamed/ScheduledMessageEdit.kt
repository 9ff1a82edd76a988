/*
 * Edits a scheduled message by submitting a ConnectionCheckTask that gets the manager, both
 * listeners and the fixed mode 2, with requiresCheck passed through unchanged.
 */
package unnamed

class ScheduledMessageEdit(
    val manager: ScheduledMessagesLoader,
    val listener: EditListener,
    val errorListener: EditListener
) : ScheduledMessageEditCallback {
    val mode = 2

    override fun editScheduledMessage(requiresCheck: Boolean) {
        val tb = WmcTask.TaskBuilder("ScheduleMessagesManagerImpl.editScheduledMessage")
        val newTask = ConnectionCheckTask(this.manager, requiresCheck, this.listener, this.mode, this.errorListener)
        tb.runnable = newTask
        SettingAction.submitTask(tb)
    }
}
