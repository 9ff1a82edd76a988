package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.api.GroupChatAPI;
import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.api.PeerAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the registered chat lists up to date with the library's history, file transfer, group chat
 * and pin events. Changes to the lists run on the "ChatListManagerImpl.internal" strand, and their
 * listeners are told on the "ChatListManagerImpl.event" strand.
 */
public final class ChatListManagerImpl implements ChatListChangeListener, HistoryAPI.EventEntriesChangedCallback,
        HistoryAPI.EventDraftChangedCallback, HistoryAPI.EventURIUnreadCountCallback, HistoryAPI.EventReloadCallback,
        ConversationAPI.EventFileTransferChangedCallback, GroupChatAPI.EventGroupChatMessageUpdatedCallback,
        PeerAPI.EventHistoryPinnedCallback, HiddenConversationsChangeListener {

    private static final String TAG = "ChatListManagerImpl";

    /**
     * Registered chat lists; read and changed on the internal strand only.
     */
    public final ArrayList<ManagedChatList> chatLists = new ArrayList<>();

    /**
     * Listeners of the manager as a whole.
     */
    public final CopyOnWriteArrayList<ChatListListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Conversations pinned to the top of the lists.
     */
    public final Set<ConversationId> pinnedIds = ConcurrentHashMap.newKeySet();

    public boolean subscribed;

    public void addListener(@NonNull ChatListListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Subscribes the library events once.
     */
    public void subscribe() {
        if (subscribed) {
            return;
        }
        subscribed = true;
        UiLog.debug(TAG, "subscribe", "");
        HistoryAPI history = COMLibApp.comLibCoreInstance().apis().history();
        history.subscribeEventEntriesChanged(this);
        history.subscribeEventDraftChanged(this);
        history.subscribeEventURIUnreadCount(this);
        history.subscribeEventReload(this);
        COMLibApp.comLibInstance().apis().conversation().subscribeFileTransferChangedEvent(this);
        COMLibApp.comLibInstance().apis().groupChat().subscribeEventGroupChatMessageUpdated(this);
        COMLibApp.comLibCoreInstance().apis().peer().subscribeHistoryPinned(this);
        HiddenConversationsManager.addListener(this);
    }

    private static void submit(@NonNull String method, @NonNull String strand, @NonNull Runnable runnable) {
        WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder(TAG + "." + method);
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG + "." + strand));
        builder.setPriority(6);
        builder.setRunnable(runnable);
        SettingAction.submitTask(builder);
    }

    /**
     * Makes a chat list for the configuration and registers it; its history is loaded next.
     */
    @NonNull
    public ManagedChatList createChatList(@NonNull ChatListConfiguration configuration) {
        ManagedChatList chatList = new ManagedChatList(configuration, new ChatListDataSet(), this);
        onChatListAdded(chatList);
        return chatList;
    }

    public void unregisterChatList(@NonNull ManagedChatList chatList) {
        onChatCleared(chatList);
    }

    /**
     * Loads the chat list's whole history; the entries are applied by ChatListLoadCallback.
     */
    public void doFullLoad(@NonNull ManagedChatList chatList) {
        ChatListConfiguration configuration = chatList.chatListSource;
        UiLog.debug(TAG, "doFullLoad", "chatList=" + configuration.id);
        COMLibApp.comLibCoreInstance().apis().history().loadChatList(new ChatListLoadCallback(this, configuration.id, chatList), configuration.filter);
    }

    @Override
    public void onChatListAdded(@NonNull ManagedChatList chatList) {
        submit("registerChatList", "internal", () -> {
            chatLists.add(chatList);
            doFullLoad(chatList);
        });
    }

    @Override
    public void onChatUpdated(@NonNull ManagedChatList chatList, int offset, int count, @NonNull ChatListEntriesLoadedListener listener) {
        submit("loadChatList", "internal", new LoadChatListTask(this, chatList, count, offset, listener, chatList.chatListSource.id));
    }

    /**
     * Reloads the conversation's last entry in the chat list.
     */
    @Override
    public void onParticipantChanged(@NonNull ManagedChatList chatList, @NonNull URI uri, boolean changed) {
        ConversationId conversationId = ConversationIdMapper.fromUri(uri);
        COMLibApp.comLibCoreInstance().apis().history().loadChatListEntry(
                new ChatListEntryLoadedHandler(this, chatList, conversationId.getId(), uri, changed), uri, chatList.chatListSource.filter);
    }

    @Override
    public void onParticipantRemoved(@NonNull ManagedChatList chatList, @NonNull URI uri) {
        submit("sendConversationRemovedEvent", "event", new DeferredTask3(chatList, uri));
    }

    @Override
    public void onChatCleared(@NonNull ManagedChatList chatList) {
        submit("unregisterChatList", "internal", new DispatchRunnable4(2, (Object) this, (Object) chatList));
    }

    /**
     * Reloads the whole history of a chat list whose configuration changed (the filter of the
     * new configuration decides what it shows).
     */
    @Override
    public void notifyChanged(@NonNull ManagedChatList chatList) {
        submit("reloadChatList", "internal", () -> doFullLoad(chatList));
    }

    @Override
    public void onEventEntriesChanged(List<HistoryEntry> added, List<HistoryEntry> updated, List<HistoryID> removed) {
        submit("onEventEntriesChanged", "internal",
                new ChatListEntriesChangedRunnable(this, new ArrayList<>(added), new ArrayList<>(updated), new ArrayList<>(removed)));
    }

    @Override
    public void onEventDraftChanged(URI uri, byte[] draft, MediaType mimeType) {
        submit("setDraftMessage", "internal", new DraftChangeRunnable(this, uri));
    }

    @Override
    public void onEventURIUnreadCount(URI uri, int count) {
        // Kind 3 is EventRunnable's unread count branch.
        submit("onEventURIUnreadCount", "internal", new EventRunnable(3, this, uri));
    }

    @Override
    public void onReload() {
        submit("onReload", "internal", new DeferredActionRunnable(this, 13));
    }

    @Override
    public void onEventFileTransferChanged(FileTransferInfo transferInfo) {
        submit("onEventFileTransferChanged", "internal", new EventRunnable3(0, this, transferInfo));
    }

    @Override
    public void onEventGroupChatMessageUpdated(URI groupChatUri, GroupChatMessage groupChatMessage) {
        submit("onEventGroupChatMessageUpdated", "internal", new ContactListTask(2, this, groupChatMessage));
    }

    @Override
    public void onHistoryPinned(URI uri, boolean pinned) {
        submit("onHistoryPinned", "internal", new HistoryPinRunnable(this, uri, pinned));
    }

    @Override
    public void onUrisUpdated(List<URI> uris, boolean isHidden) {
        submit("onHiddenStateChanged", "internal", new ChatListHiddenUpdater(this, uris, isHidden));
    }

    /**
     * Tells the chat list's listeners about the changed entries; an empty change list tells
     * nobody.
     */
    public static void postEntriesChanged(@NonNull ManagedChatList chatList, @NonNull List changes) {
        if (changes.isEmpty()) {
            return;
        }
        submit("sendEntriesChangedEvent", "event", () -> {
            for (Object listener : chatList.listeners) {
                ((ChatListListener) listener).onEntriesChanged(changes);
            }
        });
    }

    /**
     * Tells the chat list's listeners that its whole data set changed.
     */
    public static void postDataSetChanged(@NonNull ManagedChatList chatList) {
        submit("sendDataSetChangedEvent", "event", new UiTaskRunnable3(chatList, 2));
    }

    /**
     * Sets the order of the chat list's entries from its sort mode: "UNREAD" puts conversations
     * with unread entries first; within each part, and in any other mode ("TIME"), the usual
     * history order applies.
     */
    public void applySortMode(@NonNull ManagedChatList chatList) {
        final ChatListDataSet dataSet = chatList.dataSet;
        if (!"UNREAD".equals(chatList.chatListSource.sortMode)) {
            dataSet.comparator = HistoryEntryUtils::compareHistoryEntries;
            return;
        }
        dataSet.comparator = (entry1, entry2) -> {
            // Counts are read when comparing, so the order follows the counts of the last load.
            Integer count1 = dataSet.countByConversation.get(ConversationIdMapper.fromUri(entry1.getURI()));
            Integer count2 = dataSet.countByConversation.get(ConversationIdMapper.fromUri(entry2.getURI()));
            boolean unread1 = count1 != null && count1 > 0;
            boolean unread2 = count2 != null && count2 > 0;
            if (unread1 != unread2) {
                return unread1 ? -1 : 1;
            }
            return HistoryEntryUtils.compareHistoryEntries(entry1, entry2);
        };
    }

    /**
     * Up to count entries from offset; a negative count takes all the rest.
     */
    @NonNull
    public static ArrayList sliceEntries(@NonNull ChatListDataSet state, int count, int offset) {
        List entries = state.entries;
        int size = entries.size();
        int from = Math.min(Math.max(offset, 0), size);
        int to = count < 0 ? size : Math.min(size, from + count);
        return new ArrayList(entries.subList(from, to));
    }
}
