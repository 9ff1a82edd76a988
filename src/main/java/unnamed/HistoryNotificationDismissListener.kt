package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID

class HistoryNotificationDismissListener :
  ConversationHistoryListener {
  override fun onEventEntriesChanged(
    currentHistory: MutableList<HistoryEntry>,
    addedEvents: MutableList<HistoryEntry>,
    removedEvents: MutableList<HistoryID>
  ) {
    // The dismissal task of this version is not in the tree: BackgroundTask kind 1 is the quick
    // reply, which took these lists for its URI and message and ended the app on each change.
  }

  override fun getPriority() = 0
}
