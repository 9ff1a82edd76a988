package unnamed

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI

class HistoryManagerImpl
    : HistoryAPI.EventEntriesChangedCallback,
    ChatbotsLoadListener {

  /**
   * Set while the subscribed callbacks do not all share the same scope.
   */
  @JvmField var pendingNotify = false
  // Guarded by its own monitor in subscribe and unsubscribe; the size read in
  // onEventEntriesChanged is taken without it.
  @JvmField val callbacks = ArrayList<ConversationHistoryListener>()
  @JvmField val changeNotifier = EntriesChangeNotifier()

  init {
    UiLog.debug("HistoryManagerImpl", "HistoryManagerImpl", "Initializing module!")
    (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
    if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
      (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
      subscribeHistoryEvents()
    }
  }

  private fun subscribeHistoryEvents() {
    UiLog.debug("HistoryManagerImpl", "subscribeHistoryEvents", "Subscribing for history entries changed events!")
    COMLibApp.comLibCoreInstance().apis().history().subscribeEventEntriesChanged(this)
  }

  fun loadChat(listener: HistoryAPI.ChatLoadedCallback, uri: URI, filter: HistoryFilter, notifyOnLoad: Boolean) {
    HistoryFragmentHelper.getHistoryApi().loadChat(
        HistoryLoadedForwarder(this, listener, notifyOnLoad), uri, filter, true)
  }

  /**
   * Subscribes a [ConversationHistoryListener] for change notifications.
   * @param listener the listener to be subscribed.
   */
  fun subscribe(listener: ConversationHistoryListener) {
    synchronized(callbacks) {
      if (!callbacks.contains(listener)) {
        UiLog.debug("HistoryManagerImpl", "subscribeEventEntriesChangedCallback", "Callback " + listener +
            " is now subscribed!")
        // Once set, the flag stays set until the list shrinks to one listener; comparing with the
        // last listener alone is enough because all earlier ones share its scope.
        if (!pendingNotify && callbacks.isNotEmpty()) {
          // Pending when the new listener's scope differs from the last subscribed one
          pendingNotify = callbacks[callbacks.size - 1].getPriority() != listener.getPriority()
        }
        callbacks.add(listener)
      } else {
        UiLog.warn("HistoryManagerImpl", "subscribeEventEntriesChangedCallback", "Callback " + listener +
            " is already subscribed!")
      }
    }
  }

  /**
   * Unsubscribes a previously subscribed [ConversationHistoryListener] for change notifications.
   * @param listener the listener to be unsubscribed.
   */
  fun unsubscribe(listener: ConversationHistoryListener) {
    synchronized(callbacks) {
      if (callbacks.remove(listener)) {
        UiLog.debug("HistoryManagerImpl", "unsubscribeEventEntriesChangedCallback", "Callback " + listener +
            " is now unsubscribed!")
        // A single listener or none cannot have mixed scopes.
        if (callbacks.size <= 1) {
          // At most one listener left, nothing is pending
          pendingNotify = false
        }
      } else {
        UiLog.warn("HistoryManagerImpl", "unsubscribeEventEntriesChangedCallback", "Callback " + listener +
            " is not subscribed!")
      }
    }
  }

  /**
   * Callback to be notified when any entries on wclhistory are being changed.
   *
   * @param eventIn           the entries that were added
   * @param eventUpdated      the entries that were updated
   * @param eventDeletedEntry the entry ID's that were deleted
   *
   * @see HistoryAPI.EventEntriesChangedCallback
   */
  override fun onEventEntriesChanged(
    eventIn: List<HistoryEntry>, eventUpdated: List<HistoryEntry>,
    eventDeletedEntry: List<HistoryID>
  ) {
    UiLog.debug("HistoryManagerImpl", "onEventEntriesChanged", "entriesAddedSize=" + eventIn.size +
        "; entriesUpdatedSize=" + eventUpdated.size + "; entriesDeletedSize=" +
        eventDeletedEntry.size + "; callbacksSize=" + callbacks.size)
    // Work is moved off the callback thread onto a task; the lists are passed along as they are.
    val task = WmcTask.TaskBuilder("HistoryManagerImpl" + ".onEventEntriesChanged")
    task.runnable = HistoryEventsNotifier(this, eventIn, eventUpdated, eventDeletedEntry, 1)
    SettingAction.submitTask(task)
  }

  /**
   * Notification callback for the control state change.
   *
   * @param newState The new control state.
   */
  override fun onStateChanged(newState: ControlManagerImpl.ControlState) {
    UiLog.debug("HistoryManagerImpl", "onStateChanged", "State=$newState")
    if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
      // Ignore if not enabled, nothing to be notified
      return
    }
    val task = WmcTask.TaskBuilder("HistoryManagerImpl" + ".onStateChanged")
    task.priority = 1
    // Duplicate policy 1 coalesces repeated state change tasks queued under the same name.
    task.duplicatedPolicy = 1
    task.runnable = Runnable { subscribeHistoryEvents() }
    SettingAction.submitTask(task)
  }

  companion object {
    /**
     * Add extra readable information for messages when applicable
     * @param entries the entries list.
     */
    @WorkerThread
    @JvmStatic fun enrichEntries(entries: MutableList<HistoryEntry>) {
      // Entries are replaced in place, so the list must be mutable and its size is fixed for the
      // loop.
      var i = 0
      val size = entries.size
      while (i < size) {
        val entry = entries[i]
        val type = entry.historyId.entryType

        when (type) {
          1 -> {
            val chatMessage = (entry as HistoryEntryData<*>).data as ChatMessage
            val message = ChatUtils.formatMessageContent(
                COMLibApp.getContext(), chatMessage).toString()
            // Messages with empty readable text are left unwrapped.
            if (!TextUtils.isEmpty(message)) {
              val uiChatMessage = UiChatMessage(chatMessage, message)
              entries[i] = UiHistoryEntryMessage(entry, chatMessage, uiChatMessage)
            }
          }

          256 -> {
            // Chatbot entries that already carry enriched entries are kept as they are.
            if (ListUtils2.isNullOrEmpty(entry.enrichedEntries)) {
              // Chatbot message without enriched entries
              val chatbotMessage = (entry as HistoryEntryData<*>).data as ChatbotMessage
              // Re-wrapped with its message: HistoryEntryDataImpl gives a missing enriched list as
              // an empty one.
              entries[i] = HistoryEntryDataImpl(entry, chatbotMessage)
            }
          }
        }
        i++
      }
    }
  }
}
