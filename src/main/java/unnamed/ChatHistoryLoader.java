package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.Iterator;
import java.util.List;

// Callback that filters loaded history entries and passes them on to the conversation
public final class ChatHistoryLoader implements HistoryAPI.ChatLoadedCallback {
  /**
   * Held so the filtered entries can be handed back to this fragment; direction is passed through
   * unchanged to the UI-thread task.
   */
  public final BaseChatFragment conversation;
  public final int direction;

  public ChatHistoryLoader(BaseChatFragment conversation, int direction) {
    this.conversation = conversation;
    this.direction = direction;
  }

  @Override
  public void onChatLoaded(List entries) {
    int entryCount = entries.size();
    UiLog.debug(conversation.logTag, "addHistoryEntries", "entries=" + entryCount + "; direction=" + direction);

    // Entries arriving after the fragment is no longer ready are dropped without filtering or
    // dispatch.
    if (FragmentUtils.isFragmentAlive(conversation)) {
      // Create iterator to filter out entries that shouldn't be shown
      Iterator<HistoryEntry> iterator = entries.iterator();
      // Removal goes through the iterator, so the list passed in must support remove; the caller's
      // list is changed in place.
      while (iterator.hasNext()) {
        HistoryEntry entry = iterator.next();
        if (!conversation.shouldShowEntry(entry)) {
          iterator.remove();
        }
      }

      // Run additional tasks on the UI thread
      conversation.runOnUiThread(new HistoryEntryCleanup(conversation, entries, direction));
    }
  }
}
