package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID

class HistoryNotificationDismissListener :
  ConversationHistoryListener {
  override fun onEventEntriesChanged(
    currentHistory: MutableList<HistoryEntry>,
    addedEvents: MutableList<HistoryEntry>,
    removedEvents: MutableList<HistoryID>
  ) {    if (ListUtils2.isNullOrEmpty(addedEvents) && ListUtils2.isNullOrEmpty(removedEvents)) return

    // The work runs off the listener thread; the same lists are handed to the task, not copied
    // here.
    WmcTask.TaskBuilder(
      "HistoryNotificationDismissManager"
      + ".onEventEntriesChanged"
      ).setRunnable(
        BackgroundTask(1, addedEvents, removedEvents)
        ).let(SettingAction::submitTask)
    }

  override fun getPriority() = 0
}
