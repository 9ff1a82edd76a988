/*
 * Exposes chat and call history operations. Most are native methods that either report through the
 * nested callback interfaces or return counts directly as int. Queries are shaped by
 * HistoryFilter, HistoryFTSFilter or plain integer type masks. Entries are addressed by URI,
 * label, HistoryID, network id or integer id. The Java code here adds only thin layers: overloads
 * that fill in a default filter or a false flag, and unread-count helpers that convert URIs to
 * strings and sum per-URI native counts. Event subscriptions return EventSubscription handles,
 * which unsubscribe releases.
 */
package com.dortatra.wcl.api;

import android.util.Pair;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FTSMatch;
import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.HistoryDefinitions;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryCallGroup;
import com.dortatra.wcl.HistoryFTSFilter;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.HistoryMostUsedContactsFilter;
import com.dortatra.wcl.ISaveHistoryTemplate;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.ReplyMessage;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.List;

public class HistoryAPI {

    private COMLibCore m_core;

    public interface AddHistoryLabelCallback {
        void onLabelAdded(boolean status);
    }

    public interface ChatListEntryLoadedCallback {
        void onChatListEntryLoaded(HistoryChatListEntry chatListEntry);
    }

    public interface ChatListLoadedCallback {
        void onChatListLoaded(List<HistoryChatListEntry> list);
    }

    public interface ChatLoadedCallback {
        void onChatLoaded(List<HistoryEntry> list);
    }

    public interface ChatThreadsCountCallback {
        void onFinished(int count);
    }

    public interface DeferredEntriesCountCallback {
        void onCount(int count);
    }

    public interface DeleteHistoryCallback {
        void onDeleteHistory(boolean status);
    }

    /**
     * A draft travels as raw bytes plus a MediaType. setDraftMessage takes the same pair and
     * EventDraftChangedCallback reports it with the URI.
     */
    public interface DraftMessageLoadedCallback {
        void onDraftMessageLoaded(byte[] message, MediaType mimeType);
    }

    /**
     * Reports message and call counts for a label as two separate ints.
     */
    public interface EntriesLabelCountCallback {
        void onEventEntriesLabelCount(int msg, int calls);
    }

    /**
     * Gives a contact total and, per URI, a message count as an android.util.Pair of URI and
     * Integer.
     */
    public interface EntriesURICountCallback {
        void onCount(int totalContacts, List<Pair<URI, Integer>> totalMessages);
    }

    public interface EntryOffsetCallback {
        void onEntryOffset(int offset);
    }

    public interface EventDraftChangedCallback {
        void onEventDraftChanged(URI uri, byte[] draft, MediaType mimeType);
    }

    /**
     * Delivers one change set. Added and updated entries arrive as full HistoryEntry objects,
     * removed ones only as HistoryID values.
     */
    public interface EventEntriesChangedCallback {
        void onEventEntriesChanged(List<HistoryEntry> added, List<HistoryEntry> updated, List<HistoryID> removed);
    }
    
    public interface EventReloadCallback {
        void onReload();
    }

    public interface EventURIUnreadCountCallback {
        void onEventURIUnreadCount(URI uri, int count);
    }

    public interface EventUnreadCountCallback {
        void onEventUnreadCount(int count);
    }

    public interface EventUnreadEntriesCountCallback {
        void onEventUnreadEntriesCount(int count);
    }

    /**
     * Full-text search results come as two parallel kinds of data: the matching entries and the
     * FTSMatch details.
     */
    public interface FTSLoadedCallback {
        void onFTSHistoryLoaded(List<HistoryEntry> historyEntryList, List<FTSMatch> ftsMatchList);
    }

    public interface FileTransferEnrichedEntryCallback {
        void onEnrichedEntryLoaded(HistoryEntry enrichedEntry);
    }

    public interface CallGroupCallback {
        void onCallGroupHistoryLoaded(List<HistoryEntryCallGroup> list);
    }

    public interface CallHistoryCallback {
        void onCallHistory(HistoryEntry entry, HistoryEntry entry2);
    }

    public interface MarkAllDisplayedCallback {
        void onFinished(boolean status);
    }

    public interface MostUsedContactsCallback {
        void onContactsLoaded(List<URI> list);
    }

    /**
     * Pairs the replied-to entry with the ReplyMessage that refers to it.
     */
    public interface ReplyMessageCallback {
        void onRepliedEntryLoaded(HistoryEntry historyEntry, ReplyMessage replyMessage);
    }

    public interface HistoryIDsCallback {
        void onHistoryIDs(List<HistoryID> list);
    }

    public interface HistoryLabelsLoadedCallback {
        void onHistoryLabelsLoaded(List<String> list);
    }

    public interface HistorySavedCallback {
        void onHistorySaved(boolean status);
    }

    public interface OutgoingCountCallback {
        void onFinished(int count);
    }

    public interface RemoveHistoryLabelCallback {
        void onLabelRemoved(boolean status);
    }

    public interface RevokedEntriesCallback {
        void onRevokedEntriesLoaded(List<HistoryID> list);
    }

    public interface SetHistoryLabelRelationCallback {
        void onRelationUpdate(boolean status);
    }

    public interface UndeliveredEntriesLoadedCallback {
        void onUndeliveredMessagesLoaded(List<HistoryEntry> list);
    }

    public HistoryAPI(COMLibCore core) {
        this.m_core = core;
    }

    public native void addLabel(AddHistoryLabelCallback addHistoryLabelCallback, String label);

    public native void countDeferredEntries(DeferredEntriesCountCallback deferredEntriesCountCallback);

    /**
     * Type-mask form. The HistoryFilter overload below is its non-deprecated counterpart, and the
     * two-argument convenience version goes through that filter form.
     */
    @Deprecated
    public native void countEntriesLabel(EntriesLabelCountCallback entriesLabelCountCallback, String label, int types);

    /**
     * Lets callers count a label without building a filter. It builds one covering all types and
     * then defers to the filter overload.
     */
    public void countEntriesLabel(EntriesLabelCountCallback entriesLabelCountCallback, String label) {
        HistoryFilter filter = new HistoryFilter();
        // all entry types
        filter.setTypes(2097151);
        // Sets hidden filtering to IGNORE explicitly, so the count does not depend on a new
        // HistoryFilter's default.
        filter.setHiddenFilter(HistoryFilter.HiddenFilterType.IGNORE);
        countEntriesLabel(entriesLabelCountCallback, label, filter);
    }

    public native void countEntriesLabel(EntriesLabelCountCallback entriesLabelCountCallback, String label, HistoryFilter historyFilter);

    public native void countEntriesURI(EntriesURICountCallback entriesURICountCallback, URI uri, int types);

    public native void deleteAllCalls(DeleteHistoryCallback deleteHistoryCallback, boolean flag, int types);

    public native void deleteCalls(DeleteHistoryCallback deleteHistoryCallback, List<Integer> ids, int types);

    public native void deleteConversations(DeleteHistoryCallback deleteHistoryCallback, List<URI> list);

    public native void deleteEntriesIds(DeleteHistoryCallback deleteHistoryCallback, List<HistoryID> list);

    public native void deleteEntriesNetworkIds(DeleteHistoryCallback deleteHistoryCallback, List<String> list);

    public native void deleteEntryId(DeleteHistoryCallback deleteHistoryCallback, HistoryID historyID);

    public native void deleteEntryIds(DeleteHistoryCallback deleteHistoryCallback, int type, List<Integer> ids);

    public native void deleteFiltered(DeleteHistoryCallback deleteHistoryCallback, URI uri, HistoryFilter historyFilter);

    public native void getChatThreadsCount(ChatThreadsCountCallback chatThreadsCountCallback, HistoryFilter historyFilter);

    public native void getDraftMessage(DraftMessageLoadedCallback draftMessageLoadedCallback, URI uri);

    /**
     * The unread counters return an int directly instead of answering through a callback as most
     * methods here do.
     */
    public native int getEntryTypeUnreadCounter(int type);

    public native void getOutgoingCount(OutgoingCountCallback outgoingCountCallback, HistoryFilter historyFilter);

    public native int getThreadEntryTypeUnreadCount(int type);

    /**
     * The native unread lookups take URI strings. The URI and list overloads below convert with
     * toString(1) and call these.
     */
    public native int getURIEntryTypeUnreadCount(String uri, int typeMask);

    public native int getURIUnreadCount(String uri);

    /**
     * Makes one native call per string and sums the results in Java. An empty list yields 0 and a
     * duplicated URI is counted twice. A null list throws NullPointerException, and the int total
     * wraps on overflow. Example: counts 3, 0 and 5 give 8.
     */
    public int getURIEntryTypeUnreadCount(List<String> list, int typeMask) {
        int ret = 0;
        for (String cURI : list) {
            ret += getURIEntryTypeUnreadCount(cURI, typeMask);
        }

        return ret;
    }

    /**
     * Converts with uri.toString(1), the form every URI helper here uses, so the result matches
     * the String overload given that string. A null uri throws NullPointerException.
     */
    public int getURIEntryTypeUnreadCount(URI uri, int typeMask) {
        return getURIEntryTypeUnreadCount(uri.toString(1), typeMask);
    }

    /**
     * Same summing as the typed variant but over getURIUnreadCount, with no type mask. Empty gives
     * 0.
     */
    public int getURIUnreadCount(List<String> list) {
        int ret = 0;
        for (String cURI : list) {
            ret += getURIUnreadCount(cURI);
        }

        return ret;
    }

    /**
     * URI-list twin of the String-list sum, converting each URI with toString(1) inside the loop.
     * It needs a different name because List<URI> and List<String> erase to the same type and
     * cannot overload each other.
     */
    public int getURIsEntryTypeUnreadCount(List<URI> list, int typeMask) {
        int ret = 0;
        for (URI uri : list) {
            ret += getURIEntryTypeUnreadCount(uri.toString(1), typeMask);
        }

        return ret;
    }

    /**
     * Single-URI form using the same toString(1) conversion. uri must be non-null.
     */
    public int getURIUnreadCount(URI uri) {
        return getURIUnreadCount(uri.toString(1));
    }

    /**
     * Also named with URIs to avoid the erasure clash with getURIUnreadCount(List<String>). An
     * empty list returns 0.
     */
    public int getURIsUnreadCount(List<URI> list) {
        int ret = 0;
        for (URI uri : list) {
            ret += getURIUnreadCount(uri.toString(1));
        }

        return ret;
    }

    public native int getUnreadCount();

    public native int getUnreadEntriesCount();

    public native void loadCallAnchors(CallHistoryCallback callHistoryCallback, int id);

    public native void loadCallEntries(ChatLoadedCallback chatLoadedCallback, List<Integer> list);

    public native void loadCallGroups(CallGroupCallback callGroupCallback, HistoryDefinitions.CallsFilter callsFilter, HistoryFilter historyFilter);

    public native void loadCalls(ChatLoadedCallback chatLoadedCallback, URI uri, HistoryDefinitions.CallsFilter callsFilter, HistoryFilter historyFilter);

    public native void loadCalls(ChatLoadedCallback chatLoadedCallback, List<URI> list, HistoryDefinitions.CallsFilter callsFilter, HistoryFilter historyFilter);

    /**
     * Fills the flag with false before calling the native four-argument loadChat.
     */
    public void loadChat(ChatLoadedCallback chatLoadedCallback, URI uri, HistoryFilter historyFilter) {
        loadChat(chatLoadedCallback, uri, historyFilter, false);
    }

    public native void loadChat(ChatLoadedCallback chatLoadedCallback, URI uri, HistoryFilter historyFilter, boolean flag);

    public native void loadChatEntriesLabel(ChatLoadedCallback chatLoadedCallback, String label, HistoryFilter historyFilter);

    public native void loadChatEntriesLabelFTS(FTSLoadedCallback fTSLoadedCallback, String label, HistoryFTSFilter historyFTSFilter);

    public native void loadChatFTS(FTSLoadedCallback fTSLoadedCallback, URI uri, HistoryFTSFilter historyFTSFilter);

    public native void loadChatList(ChatListLoadedCallback chatListLoadedCallback, HistoryFilter historyFilter);

    public native void loadChatListEntry(ChatListEntryLoadedCallback chatListEntryLoadedCallback, URI uri, HistoryFilter historyFilter);

    public native void loadChatListLabel(ChatListLoadedCallback chatListLoadedCallback, HistoryFilter historyFilter, String label);

    public native void loadChatbotMessage(ChatLoadedCallback chatLoadedCallback, HistoryID historyID);

    /**
     * Same shape as loadChat, but the conversation is named by a String, and the flag again
     * defaults to false.
     */
    public void loadConversation(ChatLoadedCallback chatLoadedCallback, String conversation, HistoryFilter historyFilter) {
        loadConversation(chatLoadedCallback, conversation, historyFilter, false);
    }

    public native void loadConversation(ChatLoadedCallback chatLoadedCallback, String conversation, HistoryFilter historyFilter, boolean flag);

    public native void loadDeferredEntries(ChatLoadedCallback chatLoadedCallback, HistoryFilter historyFilter);

    public native void loadDeferredEntriesForURI(HistoryIDsCallback historyIDsCallback, URI uri, HistoryFilter historyFilter);

    /**
     * Integer ids are interpreted together with type, while loadEntriesIds takes HistoryID values
     * that need no separate type.
     */
    public native void loadEntries(ChatLoadedCallback chatLoadedCallback, int type, List<Integer> ids);

    public native void loadEntriesIds(ChatLoadedCallback chatLoadedCallback, List<HistoryID> list);

    public native void loadEntriesNetworkIds(ChatLoadedCallback chatLoadedCallback, int type, List<String> networkIds);

    public native void loadFileTransfer(ChatLoadedCallback chatLoadedCallback, URI uri, HistoryFilter historyFilter, String id);

    public native void loadFileTransferEnrichedEntry(FileTransferEnrichedEntryCallback fileTransferEnrichedEntryCallback, int entryId);

    public native void loadLabels(HistoryLabelsLoadedCallback historyLabelsLoadedCallback);

    public native void loadRepliedEntry(ReplyMessageCallback replyMessageCallback, HistoryID historyID);

    public native void loadRevokedEntries(RevokedEntriesCallback revokedEntriesCallback, String id);

    public native void loadUndeliveredEntries(UndeliveredEntriesLoadedCallback undeliveredEntriesLoadedCallback, URI uri, HistoryFilter historyFilter);

    public native void loadUnreadEntries(ChatLoadedCallback chatLoadedCallback, HistoryID historyID);

    /**
     * Type-mask form; the HistoryFilter overload that follows is its non-deprecated counterpart.
     */
    @Deprecated
    public native void markAllAsDisplayed(MarkAllDisplayedCallback markAllDisplayedCallback, int types);

    public native void markAllAsDisplayed(MarkAllDisplayedCallback markAllDisplayedCallback, HistoryFilter historyFilter);

    /**
     * Type-mask form for one URI; the HistoryFilter overload that follows is its non-deprecated
     * counterpart.
     */
    @Deprecated
    public native void markAllAsDisplayedForUri(MarkAllDisplayedCallback markAllDisplayedCallback, int types, URI uri);

    public native void markAllAsDisplayedForUri(MarkAllDisplayedCallback markAllDisplayedCallback, HistoryFilter historyFilter, URI uri);

    public native void removeLabel(RemoveHistoryLabelCallback removeHistoryLabelCallback, String label);

    /**
     * Both offset lookups report a single int through EntryOffsetCallback. One locates a given
     * HistoryID, the other the oldest unread entry for a URI, both under the given filter.
     */
    public native void retrieveOffsetEntry(EntryOffsetCallback entryOffsetCallback, HistoryID historyID, HistoryFilter historyFilter);

    public native void retrieveOffsetOldestUnreadEntry(EntryOffsetCallback entryOffsetCallback, URI uri, HistoryFilter historyFilter);

    public native void saveChat(HistorySavedCallback historySavedCallback, URI uri, HistoryFilter historyFilter, FileStorePath fileStorePath, FileStorePath fileStorePath2, ISaveHistoryTemplate iSaveHistoryTemplate);

    public native void searchChatListByURIs(ChatListLoadedCallback chatListLoadedCallback, HistoryFilter historyFilter, List<URI> list, String query);

    public native void searchMostUsedContacts(MostUsedContactsCallback mostUsedContactsCallback, HistoryMostUsedContactsFilter historyMostUsedContactsFilter);

    /**
     * Has no callback. subscribeEventDraftChanged reports the same URI, bytes and MediaType
     * triple.
     */
    public native void setDraftMessage(URI uri, byte[] draft, MediaType mediaType);

    /**
     * Two overloads apply a relation value to a label: this one for a whole URI, the next for a
     * list of HistoryID entries. Both report through the same boolean callback.
     */
    public native void setLabelRelation(SetHistoryLabelRelationCallback setHistoryLabelRelationCallback, int relation, URI uri, String label);

    public native void setLabelRelation(SetHistoryLabelRelationCallback setHistoryLabelRelationCallback, int relation, List<HistoryID> list, String label);

    /**
     * Each subscribe method returns a handle that must later be passed to unsubscribe to stop
     * delivery.
     */
    public native EventSubscription subscribeEventDraftChanged(EventDraftChangedCallback eventDraftChangedCallback);

    public native EventSubscription subscribeEventEntriesChanged(EventEntriesChangedCallback eventEntriesChangedCallback);
    
    public native EventSubscription subscribeEventReload(EventReloadCallback eventReloadCallback);

    public native EventSubscription subscribeEventURIUnreadCount(EventURIUnreadCountCallback eventURIUnreadCountCallback);

    public native EventSubscription subscribeEventUnreadCount(EventUnreadCountCallback eventUnreadCountCallback);

    public native EventSubscription subscribeEventUnreadEntriesCount(EventUnreadEntriesCountCallback eventUnreadEntriesCountCallback);

    /**
     * Uses the same callback type as subscribeEventURIUnreadCount but is narrowed to the given
     * URI.
     */
    public native EventSubscription subscribeFilteredURIEventURIUnreadCount(EventURIUnreadCountCallback eventURIUnreadCountCallback, URI uri);

    /**
     * Releases a handle returned by any of the subscribe methods above.
     */
    public native void unsubscribe(EventSubscription eventSubscription);
}
