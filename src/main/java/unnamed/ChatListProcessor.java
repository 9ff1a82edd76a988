/*
 * Keeps a chat list data set in step with history changes. The data set holds one entry per
 * conversation in three places: a list sorted by the data set's comparator, a map keyed by history
 * id, and a map keyed by conversation id. The batch methods for added, updated and deleted entries
 * filter incoming history, find the shown entry by binary search, then remove, replace or insert
 * it so the list stays sorted. Each change is appended as an OptionalPair of the old and new
 * ChatListEntryChange (entry plus index), with null on the side that does not exist. The
 * single-conversation helpers return such a pair, or null when nothing changed.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.blacklist.BlackListManager;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.HistoryChatListEntryContextData;
import com.dortatra.wcl.HistoryChatListEntryData;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryEntryDraft;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ChatListProcessor {
    /**
     * Only entry types 8, 16 and 32 count, and only when the entry is still a raw history entry
     * rather than an already-built HistoryChatListEntry. Callers use a true result to tell the
     * dispatcher that a participant changed.
     */
    public static boolean isStandaloneEntry(HistoryEntry historyEntry) {
        int entryType = historyEntry.getHistoryId().getEntryType();
        HistoryEntryMask mask = HistoryEntryMask.INSTANCE;
        return (entryType == 8 || entryType == 16 || entryType == 32) && !(historyEntry instanceof HistoryChatListEntry);
    }

    /**
     * Maps the URI to its conversation and binary-searches for that conversation's shown entry. It
     * returns -1 when the conversation has no entry. If the entry is in the map but not in the
     * list, it logs the problem and returns binarySearch's negative insertion-point code, which is
     * not necessarily -1.
     */
    public static int findUriPosition(@NonNull ChatListDataSet listState, @NonNull URI string) {
        ConversationId conversationId = ConversationIdMapper.fromUri(string);
        HistoryChatListEntry historyEntry = listState.entriesByConversation.get(conversationId);
        if (historyEntry == null)
        {
            UiLog.error("ChatListProcessor", "findUriPosition", "Does not exist an entry for uri: " + string);
            return -1;
        }

        // Binary search is only valid because every write in this class keeps entries sorted by
        // this same comparator.
        int position = Collections.binarySearch(listState.entries, historyEntry, listState.comparator);
        if (position < 0)
        {
            UiLog.error("ChatListProcessor", "findUriPosition",
                    (new StringBuilder()).append("Entry not found in the list: ").append(DebugStrings.historyEntryToString(historyEntry)).toString());
        }

        return position;
    }

    /**
     * Returns whether an entry belongs in this list. A non-group-chat broadcast entry is rejected
     * first, then the entry's type must intersect the filter's types. The hidden, spam and
     * group-chat settings each work three ways: one value requires the property, another forbids
     * it, and any other value skips that test. The first failing test returns false.
     */
    public static boolean passesFilter(@NonNull ManagedChatList manager, @NonNull HistoryEntry historyEntry) {
        ChatListConfiguration configuration = manager.chatListSource;
        if (!historyEntry.isGC()) {
            if (HistoryEntryUtils.isBroadcastEntry(historyEntry)) {
                return false;
            }
        }

        // The check is done on the entry type taken from the history id, not on the entry's class.
        if (!FlowUtils.intersects(configuration.filter.getTypes(), historyEntry.getHistoryId().getEntryType())) {

            return false;
        }
        else {
            boolean result = true;
            HistoryFilter filter = configuration.filter;
            HistoryFilter.HiddenFilterType hiddenFilterType = filter.getHiddenFilter();
            URI uri = historyEntry.getURI();


            // HIDDEN keeps only conversations marked hidden, and NON_HIDDEN drops them.
            switch (hiddenFilterType) {
                case HIDDEN:
                    HiddenConversationsManager manager3 = HiddenConversationsManager.INSTANCE;
                    if (!HiddenConversationsManager.isConversationHidden(uri)) {
                        return false;
                    }
                    break;

                case NON_HIDDEN:
                    HiddenConversationsManager manager2 = HiddenConversationsManager.INSTANCE;
                    if (HiddenConversationsManager.isConversationHidden(uri)) {
                        return false;
                    }
                    break;
            }
            HistoryFilter.SpamFilterType spamFilterType = filter.getSpamFilter();
            // SPAM keeps only blocked URIs, and NON_SPAM drops them. Blocking is looked up in the
            // blacklist manager's shared instance.
            switch (spamFilterType) {

                case SPAM:
                    BlackListChecker mInstance = BlackListManager.getInstance();
                    if (!mInstance.isBlocked(uri)) {
                        return false;
                    }
                    break;
                case NON_SPAM:
                    mInstance = BlackListManager.getInstance();
                    if (mInstance.isBlocked(uri)) {
                        return false;
                    }

                    break;
            }

            HistoryFilter.GroupChatFilterType groupChatFilterType = filter.getGroupChatFilter();
            // GROUP_CHAT keeps only group-chat entries, and NON_GROUP_CHAT keeps only the rest.
            switch (groupChatFilterType) {

                case GROUP_CHAT:
                    if (!historyEntry.isGC()) {
                        return false;
                    }
                    break;

                case NON_GROUP_CHAT:
                    if (historyEntry.isGC()) {
                        return false;
                    }
                    break;
            }


            return result;
        }
    }

    /**
     * Sorts both lists in place, then strips every id listed in deletedIds from both. Duplicate
     * ids inside newEntries are collapsed, keeping the one at the highest index. A new entry whose
     * id already exists in entries overwrites that slot and leaves newEntries. For example, with
     * entries [A, B], newEntries sorted as [B', C, C2] where C2 has C's id, and nothing deleted:
     * C2 is kept, C is dropped, and B' replaces B. The result is entries [A, B'] and newEntries
     * [C2].
     */
    public static void dedupeEntries(List<HistoryEntry> entries, List<HistoryEntry> newEntries, List<HistoryID> deletedIds) {
        HistoryEntrySorter sorter = HistoryEntrySorter.INSTANCE;

        ListUtils2.sortList(entries, sorter);
        ListUtils2.sortList(newEntries, sorter);
        Set<HistoryID> deletedEntries = new HashSet(deletedIds);
        Set<HistoryID> seenIds = new HashSet(newEntries.size());
        HashMap positionById = new HashMap(entries.size());
        int position = 0;
        // After a removal the index is not advanced, because the next element has slid into this
        // slot. positionById therefore stores indices as they are after all deletions, which the
        // later entries.set calls rely on.
        while (position < entries.size()) {
            HistoryEntry historyEntry = entries.get(position);
            if (deletedEntries.contains(historyEntry.getHistoryId())) {
                entries.remove(position);
            } else {
                positionById.put(historyEntry.getHistoryId(), position);
                ++position;
            }
        }
        // Walking backwards means remove(index) only shifts elements that have already been
        // visited. The first occurrence seen here is the last one in sorted order.
        int index = newEntries.size() - 1;
        while (index >= 0) {
            HistoryEntry historyEntry = newEntries.get(index);
            if (deletedEntries.contains(historyEntry.getHistoryId())) {
                newEntries.remove(index);
            } else if (seenIds.contains(historyEntry.getHistoryId())) {
                newEntries.remove(index);
            } else {
                seenIds.add(historyEntry.getHistoryId());
                // The map is a raw HashMap, so the stored position has to be cast back to Integer.
                Integer existingPosition = (Integer)positionById.get(historyEntry.getHistoryId());
                if (existingPosition != null) {
                    entries.set(existingPosition, historyEntry);
                    newEntries.remove(index);
                }
            }
            --index;
        }
    }

    /**
     * For each added entry that passes the filter, the new entry replaces the conversation's shown
     * entry and is inserted at its sorted index. If the new entry is older than the shown one,
     * only its draft is merged in, through setDraftMessage. Each change is appended to
     * updatedPositions, with a null old side when the conversation had no entry before.
     */
    public static void processAddedEntries(@NonNull ManagedChatList manager, @NonNull List<HistoryEntry> addedEntries, @NonNull ArrayList<OptionalPair> updatedPositions) {
        if (addedEntries.isEmpty()) {
            return;
        }

        ChatListDataSet state = manager.dataSet;

        UiLog.debug("ChatListProcessor", "processHistoryEntriesAdded", "start processing...");
        for (HistoryEntry historyEntry : addedEntries) {
            if (!passesFilter(manager, historyEntry)) {
                continue;
            }

            ConversationId conversationId = ConversationIdMapper.fromUri(historyEntry.getURI());
            HistoryChatListEntry currentEntry = state.entriesByConversation.get(conversationId);
            // A negative compareTo means the incoming entry sits earlier in history than the entry
            // already shown, so it must not take that entry's place.
            if (currentEntry != null && historyEntry.getHistoryPosition().compareTo(currentEntry.getHistoryPosition()) < 0) {
                HistoryEntryDraft draftEntry = DraftUtils.getDraftEntry(historyEntry);
                if (draftEntry != null) {
                    UiLog.debug("ChatListProcessor", "processHistoryEntriesAdded",
                            "Injecting draft info to the current entry. " +
                                    "currentEntry=" + DebugStrings.historyChatListEntryToString(currentEntry));

                    OptionalPair updatedPosition = setDraftMessage(manager, historyEntry.getURI(), draftEntry.getContent(), draftEntry.getContentType());
                    if (updatedPosition != null) {
                        updatedPositions.add(updatedPosition);
                    }
                }

                // Older entries never move or replace the shown entry, even when they carry no
                // draft.
                continue;
            }

            ChatListEntryChange previousPosition = null;
            if (currentEntry != null) {
                int currentPosition = Collections.binarySearch(state.entries, currentEntry, state.comparator);
                if (currentPosition < 0) {
                    UiLog.error("ChatListProcessor", "processHistoryEntriesAdded",
                            "Unable to find entry on the list. " +
                                    DebugStrings.historyChatListEntryToString(currentEntry));
                    continue;
                }

                // The old entry is taken out of the id map and the list before the new position is
                // searched, so the search cannot land on it. The conversation map is simply
                // overwritten further down.
                state.entriesById.remove(currentEntry.getHistoryId());
                state.entries.remove(currentPosition);
                // Records the index the entry had before removal, for the old side of the pair.
                previousPosition = new ChatListEntryChange(currentEntry, currentPosition);
            }

            // Standalone entry types notify the dispatcher that a participant changed, with false
            // as the flag; deletions pass true.
            if (isStandaloneEntry(historyEntry)) {
                manager.dispatcher.onParticipantChanged(manager, historyEntry.getURI(), false);
            }

            HistoryChatListEntryData updatedEntry;
            if (historyEntry.isGC()) {
                updatedEntry = ChatListEntryDataFactory.createGroupChatEntry(currentEntry, historyEntry);
            } else {
                updatedEntry = ChatListEntryDataFactory.createSingleChatEntry(currentEntry, historyEntry);
            }

            // A non-negative result means an entry that compares equal is already in the list. The
            // error is logged and the batch moves on to the next entry.
            int newPosition = Collections.binarySearch(state.entries, updatedEntry, state.comparator);
            if (newPosition >= 0) {
                UiLog.error("ChatListProcessor", "processHistoryEntriesAdded",
                        "found entry in the list when not expected. " +
                                DebugStrings.historyChatListEntryToString(updatedEntry)
                                + " | found entry at position " + newPosition
                                + ": " + DebugStrings.historyChatListEntryToString(state.entries.get(newPosition)));
                continue;
            }

            // binarySearch encodes a miss as -(insertionPoint) - 1. For example, -3 decodes to
            // index 2.
            newPosition = -(newPosition + 1);
            state.entriesById.put(updatedEntry.getHistoryId(), updatedEntry);
            state.entriesByConversation.put(conversationId, updatedEntry);
            state.entries.add(newPosition, updatedEntry);

            updatedPositions.add(new OptionalPair(previousPosition, new ChatListEntryChange(updatedEntry, newPosition)));
        }
        UiLog.debug("ChatListProcessor", "processHistoryEntriesAdded", "finished");
    }


    /**
     * Ids that are not in the id map are ignored, which includes any history entry that is not the
     * one currently shown for its conversation. Each found entry is removed from all three
     * structures and appended as (old, null), then the dispatcher is told with true.
     */
    public static void processDeletedEntries(@NonNull ManagedChatList manager, @NonNull List<HistoryID> deletedEntries, @NonNull ArrayList<OptionalPair> updatedPositions) {
        if (deletedEntries.isEmpty()) {
            return;
        }

        ChatListDataSet state = manager.dataSet;

        UiLog.debug("ChatListProcessor", "processHistoryEntriesDeleted", "start processing...");
        for (HistoryID deletedId : deletedEntries) {
            HistoryChatListEntry historyEntry = state.entriesById.get(deletedId);
            if (historyEntry == null) {
                continue;
            }
            int currentPosition = Collections.binarySearch(state.entries, historyEntry, state.comparator);
            if (currentPosition < 0) {
                UiLog.error("ChatListProcessor", "processHistoryEntriesDeleted",
                        "Unable to find entry on the list. " +
                                DebugStrings.historyChatListEntryToString(historyEntry));
                continue;
            }

            state.entries.remove(currentPosition);
            state.entriesByConversation.remove(ConversationIdMapper.fromUri(historyEntry.getURI()));
            state.entriesById.remove(deletedId);

            // The recorded index is taken before this removal. Later removals in the same batch
            // are searched in the already shortened list, so their indices are relative to that
            // list.
            ChatListEntryChange previousPosition = new ChatListEntryChange(historyEntry, currentPosition);
            updatedPositions.add(new OptionalPair(previousPosition, null));
            manager.dispatcher.onParticipantChanged(manager, historyEntry.getURI(), true);
        }
        UiLog.debug("ChatListProcessor", "processHistoryEntriesDeleted", "finished");
    }

    /**
     * Applies each filtered update to an existing conversation entry; updates for conversations
     * with no entry are logged and skipped. If the new sort key compares equal to the old one, the
     * entry is replaced in place. Otherwise it is removed and reinserted, and only the side of the
     * list it moved towards is searched.
     */
    public static void processUpdatedEntries(@NonNull ManagedChatList manager, @NonNull List<HistoryEntry> updatedEntries, @NonNull ArrayList<OptionalPair> updatedPositions) {
        if (updatedEntries.isEmpty()) {
            return;
        }

        ChatListDataSet state = manager.dataSet;

        UiLog.debug("ChatListProcessor", "processHistoryEntriesUpdated", "start processing...");
        for (HistoryEntry updatedEntry : updatedEntries) {
            if (!passesFilter(manager, updatedEntry)) {
                continue;
            }

            ConversationId conversationId = ConversationIdMapper.fromUri(updatedEntry.getURI());
            HistoryChatListEntry currentEntry = state.entriesByConversation.get(conversationId);
            if (currentEntry == null) {
                UiLog.error("ChatListProcessor", "processHistoryEntriesUpdated",
                        "Unable to find chat thread for URI " + updatedEntry.getURI());
                continue;
            }

            // An update with the same id as the shown entry is always applied. A different, older
            // entry is ignored, so an update to an older message cannot displace a newer one.
            if (!updatedEntry.getHistoryId().equals(currentEntry.getHistoryId()) &&
                    updatedEntry.getHistoryPosition().compareTo(currentEntry.getHistoryPosition()) < 0) {
                // older than the entry currently shown for this conversation
                continue;
            }

            int currentPosition = Collections.binarySearch(state.entries, currentEntry, state.comparator);
            if (currentPosition < 0) {
                UiLog.error("ChatListProcessor", "processHistoryEntriesUpdated",
                        "Unable to find entry on the list. " +
                                DebugStrings.historyChatListEntryToString(currentEntry));
                continue;
            }

            if (isStandaloneEntry(updatedEntry)) {
                manager.dispatcher.onParticipantChanged(manager, updatedEntry.getURI(), false);
            }

            HistoryChatListEntryData updatedChatListEntry;
            if (updatedEntry.isGC()) {
                updatedChatListEntry = ChatListEntryDataFactory.createGroupChatEntry(currentEntry, updatedEntry);
            } else {
                updatedChatListEntry = ChatListEntryDataFactory.createSingleChatEntry(currentEntry, updatedEntry);
            }

            ChatListEntryChange previousEntryPosition = new ChatListEntryChange(currentEntry, currentPosition);

            // Both maps are updated before the list. The id map swaps keys because the rebuilt
            // entry's id may differ from the old one.
            state.entriesByConversation.put(conversationId, updatedChatListEntry);
            state.entriesById.remove(currentEntry.getHistoryId());
            state.entriesById.put(updatedChatListEntry.getHistoryId(), updatedChatListEntry);

            // A result below zero means the rebuilt entry now sorts before the old one, so its
            // slot lies somewhere in the range from 0 to currentPosition. A result above zero
            // means it lies at or after currentPosition in the shortened list.
            int compareResult = state.comparator.compare(updatedChatListEntry, currentEntry);
            if (compareResult == 0) {
                state.entries.set(currentPosition, updatedChatListEntry);

                ChatListEntryChange newEntryPosition = new ChatListEntryChange(updatedChatListEntry, currentPosition);
                updatedPositions.add(new OptionalPair(previousEntryPosition, newEntryPosition));
                continue;
            }

            state.entries.remove(currentPosition);
            int newPosition;
            // The list held only this entry, so it goes back at index 0, which equals
            // currentPosition.
            if (state.entries.isEmpty()) {
                state.entries.add(updatedChatListEntry);

                ChatListEntryChange newEntryPosition = new ChatListEntryChange(updatedChatListEntry, currentPosition);
                updatedPositions.add(new OptionalPair(previousEntryPosition, newEntryPosition));
                continue;
            }

            // search only the side of the list the entry moved towards
            int fromIndex;
            int toIndex;
            if (compareResult < 0) {
                // Removing one element leaves indices before currentPosition unchanged and shifts
                // later ones left by one. Starting the later range at currentPosition therefore
                // still covers every entry that followed.
                toIndex = currentPosition;
                fromIndex = 0;
            } else {
                fromIndex = currentPosition;
                toIndex = state.entries.size();
            }

            newPosition = Collections.binarySearch(state.entries.subList(fromIndex, toIndex), updatedChatListEntry, state.comparator);
            if (newPosition >= 0) {
                UiLog.error("ChatListProcessor", "processHistoryEntriesUpdated",
                        "found entry in the list when not expected. " +
                                "updatedEntry:" + DebugStrings.historyChatListEntryToString(updatedChatListEntry)
                                + " | found entry at position " + newPosition
                                + ": " + DebugStrings.historyChatListEntryToString(state.entries.get(newPosition)));
                continue;
            }
            // The decoded insertion point is relative to the sublist, so fromIndex is added to it.
            // For example, moving later from index 4 in a list of 10: the search covers the
            // sublist from 4 to 9, a return of -3 gives 2, and the final index is 6.
            newPosition = -(newPosition + 1);
            newPosition = fromIndex + newPosition;

            state.entries.add(newPosition, updatedChatListEntry);

            ChatListEntryChange newEntryPosition = new ChatListEntryChange(updatedChatListEntry, newPosition);
            updatedPositions.add(new OptionalPair(previousEntryPosition, newEntryPosition));
        }
        UiLog.debug("ChatListProcessor", "processHistoryEntriesUpdated", "finished");
    }

    @Nullable
    public static OptionalPair recalculateEntryPosition(@NonNull ChatListDataSet state, int currentPosition) {
        if (currentPosition < 0 || currentPosition >= state.entries.size()) {
            return null;
        }

        HistoryChatListEntry currentEntry = state.entries.remove(currentPosition);
        // The search runs without the entry in the list, so any hit means some other entry
        // compares equal to it. In that case null is returned and the entry stays out of the list.
        int newPosition = Collections.binarySearch(state.entries, currentEntry, state.comparator);
        if (newPosition >= 0) {
            UiLog.error("ChatListProcessor", "recalculateEntryPosition",
                    "found entry in the list when not expected. " +
                            DebugStrings.historyChatListEntryToString(currentEntry)
                            + " | found entry at currentPosition " + newPosition
                            + " | " + DebugStrings.historyChatListEntryToString(state.entries.get(newPosition)));
            return null;
        }
        newPosition = -(newPosition + 1);
        state.entries.add(newPosition, currentEntry);

        ChatListEntryChange previousEntry = new ChatListEntryChange(currentEntry, currentPosition);
        ChatListEntryChange newEntry = new ChatListEntryChange(currentEntry, newPosition);
        return new OptionalPair(previousEntry, newEntry);
    }


    @Nullable
    public static OptionalPair removeUriFromList(@NonNull ChatListDataSet listState, @NonNull URI uri) {
        UiLog.debug("ChatListProcessor", "removeUriFromList", "uri=" + uri);

        ConversationId conversationId = ConversationIdMapper.fromUri(uri);
        HistoryChatListEntry historyEntry = listState.entriesByConversation.get(conversationId);
        if (historyEntry == null) {
            UiLog.error("ChatListProcessor", "removeUriFromList",
                    (new StringBuilder()).append("Does not exist an entry for uri: ").append(uri).toString());
            return null;
        }

        int currentPosition = Collections.binarySearch(listState.entries, historyEntry, listState.comparator);
        if (currentPosition < 0) {
            UiLog.error("ChatListProcessor", "removeUriFromList", "Entry not found in the list: " +
                            DebugStrings.historyChatListEntryToString(historyEntry));
            return null;
        }

        listState.entries.remove(currentPosition);
        listState.entriesByConversation.remove(conversationId);
        listState.entriesById.remove(historyEntry.getHistoryId());

        ChatListEntryChange position = new ChatListEntryChange(historyEntry, currentPosition);
        return new OptionalPair(position, null);
    }

    @Nullable
    public static OptionalPair setDraftMessage(@NonNull ManagedChatList manager, @NonNull URI uri,
                                               @Nullable String draft, @Nullable MediaType mediaType) {
        ChatListDataSet listState = manager.dataSet;
        UiLog.debug("ChatListProcessor", "setDraftMessage",
                "uri=" + uri + " | draft=" + draft + " | mediaType=" + mediaType);

        ConversationId conversationId = ConversationIdMapper.fromUri(uri);
        HistoryChatListEntry currentEntry = listState.entriesByConversation.get(conversationId);
        if (currentEntry == null) {
            UiLog.warn("ChatListProcessor", "setDraftMessage", "Unable to find chat thread for URI " + uri);
            return null;
        }

        int currentPosition = Collections.binarySearch(listState.entries, currentEntry, listState.comparator);
        if (currentPosition < 0) {
            UiLog.error("ChatListProcessor", "setDraftMessage", "Unable to find entry on the list. " +
                    DebugStrings.historyChatListEntryToString(currentEntry));
            return null;
        }

        // TextUtils.equals treats two nulls as equal, but an empty string and null as different.
        boolean draftsAreEqual = TextUtils.equals(currentEntry.getDraftMessage(), draft);
        boolean mediaTypesAreEqual = false;
        // When both media types are null they count as equal. A non-null current type is compared
        // with equals against the new one.
        if (currentEntry.getDraftMediaType() != null || mediaType != null) {
            if (currentEntry.getDraftMediaType() != null) {
                mediaTypesAreEqual = currentEntry.getDraftMediaType().equals(mediaType);
            } else if (mediaType != null && mediaType.equals(currentEntry.getDraftMediaType())) {
                mediaTypesAreEqual = true;
            }
        } else {
            mediaTypesAreEqual = true;
        }

        if (draftsAreEqual && mediaTypesAreEqual) {
            UiLog.debug("ChatListProcessor", "setDraftMessage", "draft is already equals, ignoring...");
            return null;
        }

        ChatListEntryChange previousPosition = new ChatListEntryChange(currentEntry, currentPosition);

        List<HistoryEntry> enrichedEntries = currentEntry.getEnrichedEntries();
        HistoryChatListEntryData updatedChatListEntry;
        if (currentEntry instanceof HistoryChatListEntryContextData) {
            HistoryChatListEntryContextData entryContextData = (HistoryChatListEntryContextData)currentEntry;
            Object context = entryContextData.getContext();
            // Group chat context is passed through the shared GroupChatInfoCache, so the stored
            // entry holds the cached form of the info.
            if (context instanceof GroupChatInfo) {
                GroupChatInfo groupChatInfo = (GroupChatInfo)context;
                context = GroupChatInfoCache.getInstance().toCachedInfo(groupChatInfo);
            }

            updatedChatListEntry = new HistoryEntryContext(entryContextData.getData(), context, currentEntry, draft, mediaType, enrichedEntries);
        } else {
            // Entries without context take their payload from HistoryChatListEntryData when they
            // are one, or else through a cast to HistoryEntryData.
            Object data = currentEntry instanceof HistoryChatListEntryData ?
                    ((HistoryChatListEntryData) currentEntry).getData() :
                    ((HistoryEntryData) (HistoryEntry) currentEntry).getData();
            updatedChatListEntry = new EnrichedHistoryData(data, currentEntry, draft, mediaType, enrichedEntries);
        }
        listState.entries.set(currentPosition, updatedChatListEntry);
        listState.entriesByConversation.put(conversationId, updatedChatListEntry);
        listState.entriesById.put(updatedChatListEntry.getHistoryId(), updatedChatListEntry);

        ChatListEntryChange newPosition = new ChatListEntryChange(updatedChatListEntry, currentPosition);
        return new OptionalPair(previousPosition, newPosition);
    }



    @Nullable
    public static OptionalPair updateFileTransferEntry(@NonNull ManagedChatList manager, int entryType, @NonNull FileTransferInfo info) {
        ChatListDataSet state = manager.dataSet;
        HistoryID historyId = new HistoryID(entryType, info.getId());
        HistoryChatListEntry currentHistoryEntry = state.entriesById.get(historyId);

        if (currentHistoryEntry == null) {
            return null;
        }

        if (!(currentHistoryEntry instanceof HistoryChatListEntryData)) {
            UiLog.error("ChatListProcessor", "updateFTInfoMessageEntryData",
                    "currentHistoryEntry is not a HistoryChatListEntry. " + DebugStrings.historyChatListEntryToString(currentHistoryEntry));
            return null;
        } else {
            FileTransferInfo currentFTInfo = (FileTransferInfo)((HistoryChatListEntryData) currentHistoryEntry).getData();
            // if all states are the same, then ignore event
            if (info.getState() == currentFTInfo.getState() &&
                    info.getTimeoutState() == currentFTInfo.getTimeoutState() &&
                    info.getRevocationPartialState() == currentFTInfo.getRevocationPartialState()) {
                return null;
            }
            return updateHistoryEntryData(manager, currentHistoryEntry, info);
        }
    }

    @Nullable
    public static OptionalPair updateHistoryEntryData(@NonNull ManagedChatList manager, @NonNull HistoryChatListEntry currentHistoryEntry, @NonNull Object newData) {
        ChatListDataSet state = manager.dataSet;

        int currentPosition = Collections.binarySearch(state.entries, currentHistoryEntry, state.comparator);
        if (currentPosition < 0) {
            UiLog.error("ChatListProcessor", "updateHistoryEntryData", "Unable to find entry on the list. " +
                    DebugStrings.historyChatListEntryToString(currentHistoryEntry));
            return null;
        }

        // Passing null asks getDraftInfo for the current entry's own draft, so the rebuilt entry
        // keeps it.
        DraftInfo draftInfo = ChatListEntryDataFactory.getDraftInfo(currentHistoryEntry, null);
        List<HistoryEntry> enrichedEntries = currentHistoryEntry.getEnrichedEntries();

        HistoryChatListEntryData updatedHistoryEntry;
        if (currentHistoryEntry.isGC()) {
            GroupChatData groupChatData = ChatListEntryDataFactory.getGroupChatData(currentHistoryEntry);
            updatedHistoryEntry = new HistoryEntryContext<>(newData, groupChatData, currentHistoryEntry, draftInfo.draft, draftInfo.mediaType, enrichedEntries);
        } else {
            updatedHistoryEntry = new EnrichedHistoryData<>(newData, currentHistoryEntry, draftInfo.draft, draftInfo.mediaType, enrichedEntries);
        }

        ConversationId conversationId = ConversationIdMapper.fromUri(updatedHistoryEntry.getURI());
        state.entriesByConversation.put(conversationId, updatedHistoryEntry);
        state.entriesById.put(updatedHistoryEntry.getHistoryId(), updatedHistoryEntry);
        state.entries.set(currentPosition, updatedHistoryEntry);

        ChatListEntryChange previousPosition = new ChatListEntryChange(currentHistoryEntry, currentPosition);
        ChatListEntryChange newPosition = new ChatListEntryChange(updatedHistoryEntry, currentPosition);
        return new OptionalPair(previousPosition, newPosition);
    }

    @Nullable
    public static OptionalPair updateMessageEntry(@NonNull ManagedChatList manager, @NonNull ChatMessage newMessage) {
        ChatListDataSet state = manager.dataSet;
        HistoryID historyId = new HistoryID(1, newMessage.getId());
        HistoryChatListEntry currentHistoryEntry = state.entriesById.get(historyId);

        if (currentHistoryEntry == null) {
            return null;
        }

        if (!(currentHistoryEntry instanceof HistoryChatListEntryData)) {
            UiLog.error("ChatListProcessor", "updateMessageHistoryEntryData",
                    "currentHistoryEntry is not a HistoryChatListEntry. " + DebugStrings.historyChatListEntryToString(currentHistoryEntry));
            return null;
        }

        ChatMessage currentMessage = (ChatMessage)((HistoryChatListEntryData) currentHistoryEntry).getData();
        // GC scenarios
        if (newMessage instanceof GroupChatMessage && currentMessage instanceof GroupChatMessage) {
            GroupChatMessage newGCMessage = (GroupChatMessage)newMessage;
            GroupChatMessage currentGCMessage = (GroupChatMessage)currentMessage;
            if (newGCMessage.getRevocationPartialState() != currentGCMessage.getRevocationPartialState()) {
                return updateHistoryEntryData(manager, currentHistoryEntry, newMessage);
            }
        }

        if (newMessage.getState() == currentMessage.getState() &&
                newMessage.getTimeoutState() == currentMessage.getTimeoutState()) {
            return null;
        }
        return updateHistoryEntryData(manager, currentHistoryEntry, newMessage);
    }
}
