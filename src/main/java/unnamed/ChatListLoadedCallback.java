/*
 * Converts the loaded history chat entries into chat list entries through ChatListEntryFactory,
 * dropping any it returns null for, and logs an error when counts differ. It then asks the peer
 * API for the pinned chat URIs and loads each one through the history API with a filter that
 * ignores the hidden and spam settings, passing the results to a ContactListCallback. Finally it
 * posts a ChatListLoadedTask to the UI thread with the converted entries and marks the presenter's
 * history as loaded.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener that turns the loaded history entries into chat list entries and loads the pinned chats.
 */
public final class ChatListLoadedCallback implements ChatListEntriesLoadedListener {

  /** The presenter. */
  public final ChatListFragment presenter;

  /**
   * Passed unchanged to the UI task, together with the three anchor fields below.
   */
  public final boolean refresh;
  public final int position;
  public final URI anchorUri;
  public final int anchorIndex;

  /** Constructor. */
  public ChatListLoadedCallback(ChatListFragment presenter, boolean refresh) {
    this.presenter = presenter;
    this.refresh = refresh;
    // The constructor fixes position to 0, no anchor URI and anchor index -1, so the UI task
    // always gets these defaults.
    this.position = 0;
    this.anchorUri = null;
    this.anchorIndex = -1;
  }

  @Override
  public void onChatListLoaded(List<HistoryChatListEntry> entries) {
    ArrayList<ChatListEntryBase> chatListEntries = new ArrayList<>();
    for (HistoryChatListEntry entry : entries) {
      ChatListEntryBase chatListEntry = ChatListEntryFactory.create(0, presenter, entry);
      if (chatListEntry != null) {
        chatListEntries.add(chatListEntry);
      }
    }
    // A mismatch means the factory returned null for some entries; for example, 10 entries giving
    // 8 list items is logged, and the 8 are still shown.
    if (entries.size() != chatListEntries.size()) {
      UiLog.error(presenter.logTag, "processChatListEntries",
          "entries.size=" + entries.size() + " | chatListEntries.size=" + chatListEntries.size());
    }

    final List<URI> uriPinnList = COMLibApp.comLibCoreInstance().apis().peer().historyGetAllPinned();
    if (!ListUtils2.isNullOrEmpty(uriPinnList)) {
      final HistoryFilter filterEntry = presenter.createChatFilter();
      filterEntry.setHiddenFilter(HistoryFilter.HiddenFilterType.IGNORE);
      filterEntry.setSpamFilter(HistoryFilter.SpamFilterType.IGNORE);
      // Only one history item is requested for each pinned chat.
      filterEntry.setCount(1);

      for (URI uri : uriPinnList) {
        HistoryFragmentHelper.getHistoryApi()
                .loadChat(new ContactListCallback(uri), uri, filterEntry, false);
      }
    }

    // The list update runs on the UI thread; it ends with the fragment's onAdapterReady.
    presenter.runOnUiThread(
        new ChatListLoadedTask(
            presenter, chatListEntries, refresh, entries, position, anchorUri, anchorIndex));

    // The history loaded
    presenter.historyLoaded = true;
    UiLog.debug(presenter.logTag, "load.loadChatList", "load complete");
  }

}
