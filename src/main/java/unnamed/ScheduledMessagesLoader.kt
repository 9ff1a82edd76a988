package unnamed

import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.HistoryAPI
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps track of the scheduled messages and notifies its listeners of their
 * changes.
 */
class ScheduledMessagesLoader : ScheduleTypeProvider,
    ChatbotsLoadListener,
    HistoryAPI.ChatLoadedCallback,
    ConversationHistoryListener {
    /**
     * Technologies that this class currently supports.
     */
    val allowedTechs: MutableSet<Int> = HashSet()

    /**
     * Map of the scheduled messages that currently exist in the database.
     */
    @JvmField
    val messages: MutableMap<HistoryID, ScheduledMessage?> = HashMap()

    /**
     * Collection of objects listening to any changes of the scheduled messages.
     */
    private val changesListeners: CopyOnWriteArrayList<ScheduledMessagesChangeListener?> =
        CopyOnWriteArrayList()

    /**
     * Callbacks of the delete scheduled messages operations.
     */
    val deleteCallbacks: CopyOnWriteArrayList<DeleteCallback?> = CopyOnWriteArrayList<DeleteCallback?>()

    /**
     * Callbacks of the edit scheduled messages operations.
     */
    val editCallbacks: CopyOnWriteArrayList<EditCallback?> = CopyOnWriteArrayList<EditCallback?>()

    /**
     * Ids of the scheduled messages that should not be reported as deleted, so
     * that no event listeners are notified of these ids.
     */
    @JvmField
    val suppressedIds: MutableSet<HistoryID> = HashSet()

    /**
     * Initializes this module by subscribing the modules it depends on.
     */
    init {
        UiLog.debug(TAG, "ScheduleMessagesManagerImpl", "Initializing module!")
        // Only tech 2 is accepted by scheduleMessage; every other tech is logged and dropped.
        allowedTechs.add(2)
        // Subscribing may call handleCOMLibInitialized at once if the control manager is already
        // ready.
        registerListeners()
    }

    /**
     * Returns the schedule type of the scheduled messages.
     * @return Constant of the schedule type config.
     */
    override val scheduleType: Int
        get() = 2

    /**
     * Deletes a scheduled message.
     */
    fun deleteScheduledMessage(
        historyId: HistoryID, uri: URI,
        callback: DeleteCallback
    ) {
        val messageIdsToDelete: MutableList<HistoryID> = ArrayList()
        val eventIdsToDelete: MutableList<HistoryID> = ArrayList()
        val callIdsToDelete: MutableList<HistoryID> = ArrayList()
        // Only one of the three lists gets the id, picked by entry type; any other type leaves all
        // three empty and the task deletes nothing.
        when (historyId.getEntryType()) {
            1 -> messageIdsToDelete.add(historyId)
            2 -> eventIdsToDelete.add(historyId)
            16384 -> callIdsToDelete.add(historyId)
        }
        val builder: WmcTask.TaskBuilder = WmcTask.TaskBuilder(TAG + ".deleteScheduledMessage")
        // Deletion runs as a queued task rather than on the calling thread.
        builder.setPriority(6)
        val task = DeleteScheduledMessageRunnable(
            this, uri, messageIdsToDelete, eventIdsToDelete, callIdsToDelete,
            callback
        )
        builder.setRunnable(task)
        SettingAction.submitTask(builder)
    }

    /**
     * Notifies the registered callbacks of an operation of deleting scheduled messages.
     * @param completed - completed delete operation.
     */
    fun notifyDeleteCallbacks(completed: Boolean) {
        // Callbacks are stored as nullable, so a null entry is logged and skipped instead of
        // stopping the loop.
        for (callback in deleteCallbacks) {
            if (callback == null) {
                UiLog.error(
                    TAG,
                    "notifyDeleteScheduledMessageCallbacks",
                    "Invalid callback found!"
                )
                continue
            }
            callback.onDeleted(completed)
        }
    }

    /**
     * Notifies the registered callbacks of an operation of editing scheduled messages.
     * @param completed - completed edit operation.
     */
    fun notifyEditCallbacks(completed: Boolean) {
        for (callback in editCallbacks) {
            if (callback == null) {
                UiLog.error(
                    TAG,
                    "notifyEditScheduledMessageCallbacks",
                    "Invalid callback found!"
                )
                continue
            }
            callback.onEdited(completed)
        }
    }

    /**
     * Notifies the listeners that the scheduled messages have changed.
     */
    fun notifyScheduledMessagesChanged(
        added: List<ScheduledMessage?>, updated: List<ScheduledMessage?>,
        deleted: List<ScheduledMessage?>
    ) {
        for (callback in changesListeners) {
            if (callback == null) {
                UiLog.error(
                    TAG,
                    "notifyScheduledMessagesChangedListeners",
                    "Invalid listener found!"
                )
                continue
            }
            callback.onScheduledMessagesChanged(
                added,
                updated,
                deleted
            )
        }
    }

    /**
     * Tells the listeners to reload the scheduled messages, with no per-message change to report.
     */
    fun notifyChanged() {
        notifyScheduledMessagesChanged(emptyList(), emptyList(), emptyList())
    }

    /**
     * Handles the initialization of the COMLib.
     */
    fun handleCOMLibInitialized() {
        val builder: WmcTask.TaskBuilder = WmcTask.TaskBuilder(TAG + ".onCOMLibInitialized")
        builder.setPriority(1)
        // The chat classification runs inside a queued task; results come back through
        // onChatLoaded.
        val runnable = TaskRunnable11(this, 8)
        builder.setRunnable(runnable)
        SettingAction.submitTask(builder)
    }

    /**
     * Starts the process of sending a scheduled message.
     */
    fun scheduleMessage(
        uri: URI, message: String, date: Date,
        @TechInfo.TechType tech: Int
    ) {
        UiLog.debug(
            TAG, "scheduleMessage", "Scheduled message= " + message
                    + ", destinationUri=" + uri.getUsername() + ", tech=" + tech
        )
        if (allowedTechs.contains(tech)) {
            // Always false while 2 is the only allowed tech.
            val isSingleton = tech == 1
            // Once the text is ready, the callback defers the message to the given date.
            val callback: TextMessageSetupListener = TextMessageSetupCallback(date)
            ChatUtils.sendTextMessage(
                uri, message, isSingleton, ChatUtils.createPlainTextMediaType(),
                -1, callback
            )
        } else {
            UiLog.debug(
                TAG, "scheduleMessage", "Not allowed tech! Message="
                        + message + ", Tech=" + tech + ", date=" + date
            )
        }
    }

    /**
     * Register listeners of other modules.
     */
    fun registerListeners() {
        val controlManager: ControlManagerImpl =
            ControlManager.getInstance() as ControlManagerImpl
        (HistoryManager.getInstance() as HistoryManagerImpl).subscribe(this)
        controlManager.addStateListener(this)
        if (controlManager.isComLibInitialized) {
            handleCOMLibInitialized()
        }
    }

    /**
     * Adds the given new callback listeners to be notified of changes in the
     * scheduled messages. If the given listener is already added, nothing happens.
     * @param callback - callback to be added.
     */
    fun subscribeScheduledMessagesChangedEvents(
        callback: ScheduledMessagesChangeListener
    ) {
        // Duplicates are refused, so a listener is called at most once per change.
        if (changesListeners.contains(callback)) {
            UiLog.warn(
                TAG,
                "subscribeScheduledMessagesChangedEvents",
                "Avoid subscribe the same callback! Listener=$callback"
            )
            return
        }
        changesListeners.add(callback)
    }

    /**
     * Removes the given callback listeners from the scheduled messages callbacks.
     * If the given listener is not found, nothing happens.
     * @param callback - callback to be removed.
     */
    fun unsubscribeScheduledMessagesChangedEvents(
        callback: ScheduledMessagesChangeListener
    ) {
        // Removing an unknown listener only logs a warning.
        if (!changesListeners.contains(callback)) {
            UiLog.warn(
                TAG,
                "unsubscribeScheduledMessagesChangedEvents",
                "Avoid unsubscribe a not subscribed listener! Listener=$callback"
            )
            return
        }
        changesListeners.remove(callback)
    }

    /**
     * Stores the loaded entries as scheduled messages.
     */
    override fun onChatLoaded(entries: List<HistoryEntry?>) {
        // A null or empty load leaves the stored messages as they are.
        if (ListUtils2.isNullOrEmpty(entries)) {
            return
        }
        for (messageEntry in entries) {
            val scheduledMessage: ScheduledMessage = ScheduledMessage()
            scheduledMessage.bind(messageEntry)
            // A message with the same history id replaces the earlier one.
            messages[scheduledMessage.getHistoryId()] = scheduledMessage
        }
    }

    /**
     * Event handler for the event of entries of COMLib changed.
     */
    override fun onEventEntriesChanged(
        entriesAdded: List<HistoryEntry>,
        entriesUpdated: List<HistoryEntry>,
        entriesDeleted: List<HistoryID>
    ) {
        UiLog.debug(
            TAG, "onEventEntriesChanged",
            ("entriesAddedSize=" + entriesAdded.size + "; entriesUpdatedSize=" + entriesUpdated.size
                    + "; entriesDeletedSize=" + entriesDeleted.size)
        )
        val added: MutableList<ScheduledMessage> = ArrayList()
        // Same map as scheduledMessages, not a copy; changes below go straight into the stored
        // state.
        val internalScheduledMessages: MutableMap<HistoryID, ScheduledMessage?> =
            messages
        for (entryAdded in entriesAdded) {
            // Only entries with a deferred timestamp count as scheduled messages; other added
            // entries are ignored.
            if (entryAdded.getDeferredTimestamp() != null) {
                UiLog.debug(
                    TAG, "handleEntriesAdded",
                    "Schedule message added! " + DebugStrings.historyIdToString(entryAdded.getHistoryId()) + ", date=" + entryAdded.getDeferredTimestamp()
                )
                val scheduledMessage: ScheduledMessage = ScheduledMessage()
                scheduledMessage.bind(entryAdded)
                internalScheduledMessages[scheduledMessage.getHistoryId()] = scheduledMessage
                added.add(scheduledMessage)
            }
        }
        val deleted: MutableList<ScheduledMessage?> = ArrayList()
        for (entryDeleted in entriesDeleted) {
            // Deletions of ids never stored here are ignored.
            if (internalScheduledMessages.containsKey(entryDeleted)) {
                UiLog.debug(
                    TAG, "handleEntriesDeleted",
                    "Schedule message was deleted! " + DebugStrings.historyIdToString(entryDeleted)
                )
                // Suppressed ids are still removed from the map but not reported as deleted.
                if (!suppressedIds.contains(entryDeleted)) {
                    deleted.add(internalScheduledMessages[entryDeleted])
                }
                internalScheduledMessages.remove(entryDeleted)
            }
        }
        val updated: MutableList<ScheduledMessage> = ArrayList()
        for (entryUpdated in entriesUpdated) {
            val historyId = entryUpdated.getHistoryId()
            // Entries that still have a deferred timestamp are rebound and reported as updated, or
            // stored and reported as added when not yet stored here.
            if (entryUpdated.getDeferredTimestamp() != null) {
                val scheduledMessage: ScheduledMessage? =
                    internalScheduledMessages[historyId]
                UiLog.debug(
                    TAG, "handleEntriesUpdated", "Updating " + DebugStrings.historyIdToString(
                        historyId
                    )
                )
                if (scheduledMessage != null) {
                    scheduledMessage.bind(entryUpdated)
                    updated.add(scheduledMessage)
                } else {
                    val newMessage: ScheduledMessage = ScheduledMessage()
                    newMessage.bind(entryUpdated)
                    internalScheduledMessages[newMessage.getHistoryId()] = newMessage
                    added.add(newMessage)
                }
            } else if (internalScheduledMessages.containsKey(historyId)) {
                UiLog.debug(
                    TAG,
                    "handleEntriesUpdated",
                    DebugStrings.historyIdToString(historyId) + ", is no longer a schedule message!"
                )
                deleted.add(internalScheduledMessages[historyId])
                internalScheduledMessages.remove(historyId)
            }
        }
        // Listeners get the change lists from a queued task, after the map has already been
        // updated.
        val builder: WmcTask.TaskBuilder = WmcTask.TaskBuilder(TAG + ".onEventEntriesChanged")
        val runnable = EventEntriesChangedRunnable(this, added, updated, deleted)
        builder.setRunnable(runnable)
        SettingAction.submitTask(builder)
    }

    /**
     * The required callback when the state of the ControlManager has changed.
     */
    override fun onStateChanged(result: ControlManagerImpl.ControlState) {
        val controlManager: ControlManagerImpl =
            ControlManager.getInstance() as ControlManagerImpl
        if (controlManager.isComLibInitialized) {
            handleCOMLibInitialized()
        }
    }

    /**
     * Callback class of the delete scheduled message operation.
     */
    internal class DeleteCallbackForwarder(private val callback: DeleteCallback) : ChatHistory {
        /**
         * Reports a failed deletion when the message was not added to the queue.
         */
        override fun onEntryRevoked(
            uri: URI, groupUri: URI?, historyId: HistoryID,
            messageAddedToQueue: Boolean
        ) {
            // If the message never entered the queue, onEntryDeleted will not report it here, so
            // failure is sent now.
            if (!messageAddedToQueue) {
                callback.onDeleted(false)
            }
        }

        /**
         * Forwards the result of the delete operation.
         */
        override fun onEntryDeleted(
            uri: URI, historyId: HistoryID,
            messageDeleted: Boolean
        ) {
            callback.onDeleted(messageDeleted)
        }

        /**
         * Updates do not affect the delete result, so nothing is forwarded.
         */
        override fun onEntryResent(
            uri: URI, groupUri: URI?, historyID: HistoryID,
            isUpdated: Boolean
        ) {
        }
    }

    /**
     * Callback class to handle when the text message preparation finishes.
     */
    class TextMessageSetupCallback(private val date: Date) : TextMessageSetupListener {
        /**
         * {@inheritDoc}
         */
        override fun onTextMessageSetupCanceled() {
            UiLog.debug(
                TAG,
                "scheduleMessage.onTextMessageSetupCanceled",
                "Text message preparation canceled"
            )
        }

        /**
         * {@inheritDoc}
         */
        override fun onTextMessageReady(
            uri: URI,
            message: String,
            type: MediaType,
            slotId: Int
        ) {
            UiLog.debug(
                TAG, "scheduleMessage.onTextMessageReady", "message="
                        + message + " +uri=" + uri.getUsername()
            )
            // The deferred message is passed on with the date captured when scheduling began. The
            // callback only logs the queued message: the scheduled list itself follows the history
            // events (an entry with a deferred timestamp).
            COMLibApp.comLibInstance().apis().conversation().deferMessage(
                ConversationAPI.MessageCallback { deferred ->
                    UiLog.debug(TAG, "scheduleMessage.deferMessage", "Message deferred! id=" + deferred.getId())
                },
                uri,
                message,
                date
            )
        }
    }

    companion object {
        /**
         * TAG to be used in the log statements.
         */
        private const val TAG = "ScheduleMessagesManagerImpl"
    }
}
