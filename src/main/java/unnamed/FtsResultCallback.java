package unnamed;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.FTSMatch;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryChatListEntryData;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A {@link HistoryAPI.FTSLoadedCallback} implementation <br>
 * that turns loaded FTS matches into search results.
 */
public final class FtsResultCallback implements HistoryAPI.FTSLoadedCallback {
  public final SearchController controller;
  public final int pageSize;

  /**
   * Constructor.
   *
   * @param controller The {@link SearchController} controller instance.
   * @param pageSize   The requested page size.
   */
  public FtsResultCallback(final SearchController controller, int pageSize) {
    this.controller = controller;
    this.pageSize = pageSize;
  }

  @Override
  public final void onFTSHistoryLoaded(final List historyEntries, final List ftsMatches) {
    // update search state
    SearchController controller = this.controller;
    UiLog.debug("SearchController", "loadMoreFTSMatchResults.loadChatFTS",
            "list=" + historyEntries.size() + " ftsMatchList=" + ftsMatches.size());

    // The offset advances by the number of loaded entries, not by the number of matches.
    controller.offset += historyEntries.size();
    // True only when a full page arrived, e.g. pageSize 20 with 20 entries gives true and 19 gives
    // false.
    controller.firstPage = historyEntries.size() == pageSize;

    // index the loaded entries by history id so each FTS match can find its entry
    Map<Object, HistoryEntry> uriMap = new HashMap<>(historyEntries.size());
    //noinspection rawtypes
    for (Iterator iterator = historyEntries.iterator(); iterator.hasNext(); ) {
      HistoryEntry data = (HistoryEntry) iterator.next();
      // If two entries share a history id, the later one replaces the earlier one.
      uriMap.put(data.getHistoryId(), data);
    }

    for (Iterator iterator1 = ftsMatches.iterator(); iterator1.hasNext(); ) {
      FTSMatch ftsMatch = (FTSMatch) iterator1.next();

      HistoryEntry entry = uriMap.get(ftsMatch.getHistoryId());
      // A match without a loaded entry is reported and skipped, so one bad match does not stop the
      // rest.
      if (entry == null) {
        String ftsString = "FTSMatch [snippet=" + ftsMatch.getSnippet() + ", historyId=" + DebugStrings.historyIdToString(ftsMatch.getHistoryId()) + "]";
        String msg = "Entry should never be null! FTSMatch=" + ftsString;
        UiLog.reportAssertException(new IllegalArgumentException(msg));
        continue;
      }

      ConversationId conversationId = ConversationIdMapper.toConversationId(entry.getURI());

      // skip conversations that are not part of the queried set
      if (!controller.seenIds.contains(conversationId)) {
        continue;
      }

      // for a conversation that already has a result, only flag it
      // when the FTS match points to the same history entry
      ChatSearchResult existingResult = (ChatSearchResult) controller.matchIndex.get(conversationId);
      if (existingResult != null) {
        if (existingResult.entry.getHistoryId().equals(entry.getHistoryId())) {
          // Sets bit 1 on the existing result and adds no new result.
          existingResult.position |= 1;
          continue;
        }

        // skip entries without message data
        if (!(entry instanceof HistoryEntryData)) {
          continue;
        }

        // skip unless the data is both a chat message and a group chat message
        HistoryEntryData historyEntry = (HistoryEntryData) entry;
        if (!(historyEntry.getData() instanceof ChatMessage) || !(historyEntry.getData() instanceof GroupChatMessage)) {
          continue;
        }
      }

      // Reached by conversations with no result yet. It is also reached by group chat messages
      // whose conversation already has a result for another entry.
      ConversationId convId = ConversationIdMapper.toConversationId(entry.getURI());
      GroupChatData groupInfo = (GroupChatData) controller.resultCache.get(convId);

      // Cached group data gives a group entry; without it a plain entry is built.
      HistoryChatListEntryData convInfo = groupInfo != null ?
              ChatListEntryDataFactory.createGroupEntry(entry, groupInfo) :
              ChatListEntryDataFactory.createSingleChatEntry(null, entry);

      // add a new result for this FTS match
      ChatSearchResult searchResult = new ChatSearchResult(convInfo, 1, ftsMatch);
      controller.highlights.add(searchResult);
    }

    // Runs once after all matches, even when none were added.
    controller.processCurrentRequestAsync();
  }
}
