package unnamed

import com.dortatra.wcl.URI

/**
 * Implementation of a callback interface that handles scheduled message(s) delete callback method.
 */
class DeleteScheduledMessagesCallback(
    val loader: ScheduledMessagesLoader,
    val message: ScheduledMessage,
    val deletedScheduledById: HashMap<URI, MutableList<Any?>>,
    val chatId: URI,
    val messageList: ArrayList<ScheduledMessage>,
    val processedMessages: ArrayList<ScheduledMessage>,
    val scheduledCount: Int
) : DeleteCallback {

    override fun onDeleted(success: Boolean) {

        // log
        UiLog.debug(
            TAG, "deleteScheduledMessages.deleteScheduledMessage", "${
                StringBuilder("Message=")
                    .append(message.historyId)
                    .append(", success=")
                    .append(success)
            }"
        )

        // Only successful deletions are recorded by chat id and in the deleted list. Failures
        // still count toward completion below.
        if (success) {
            // get the messages of the chat
            val chatMessages = deletedScheduledById.getOrPut(chatId) {
                ArrayList()
            }

            // add the rule id
            chatMessages.add(message.historyId)

            // add to the delete messages list
            messageList.add(message)
        }

        // we only continue updating the cache once all the messages have been processed
        processedMessages.add(message)
        // The cache is updated once, when every scheduled message has reported back. For example,
        // with a count of 3 the task starts on the third result, whether or not each deletion
        // succeeded.
        if (processedMessages.size == scheduledCount) {

            // update the cache in a background task
            val taskBuilder = WmcTask.TaskBuilder("ScheduleMessagesManagerImpl" + ".deleteScheduledMessages.1")
            taskBuilder.runnable = ClearAndSyncTask(loader, deletedScheduledById, messageList, scheduledCount)
            SettingAction.submitTask(taskBuilder)
        }
    }

    companion object {

        // region constants
        private val TAG = "ScheduleMessagesManagerImpl"
        // endregion
    }
}
