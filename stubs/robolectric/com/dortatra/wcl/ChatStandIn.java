package com.dortatra.wcl;

import com.dortatra.wcl.api.BroadcastAPI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.api.GroupChatAPI;
import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): its conversations and their history.
 * A text the app sends or schedules is kept in the history as an outgoing message, handed back to
 * the send's callback and told to the subscribers of new messages and of history changes; a message
 * that arrives (arrive(), as the network brings one) is kept as an unread incoming one and told the
 * same way. Messages, file transfers (FileTransferStandIn) and locations (LocationStandIn) are
 * entries of one history, their positions given in one sequence (a later entry's is greater, as
 * text too). History loads answer from what is kept, newest first, within the filter's types,
 * hidden and junk choice, offset and count (a chat's history lists its calls and chatbot messages
 * too); the chat list holds one entry per conversation (its newest message, file transfer or
 * location, and its unread count); unread counts and the oldest unread entry count incoming files
 * and locations not displayed too. Deleting removes entries; marking displayed reads them (a file
 * transfer or location too). Media types are "major/minor" with their parameters. A group chat
 * started is kept with its subject and participants (connected; no admin roles, so no owner) and
 * supports the features that the network's group chats support (GROUP_FEATURES, none unless a test
 * plays them); a new subject or leaving (closed) changes it and is told to the subscribers of group
 * chat updates; participants invited join it (connected), told to the subscribers of participant
 * changes as added. A group chat invitation that arrives (invite(), as the network brings one) is kept
 * invited, with its info entry in the history, and told to the history and group chat update
 * subscribers; accepting connects it,
 * rejecting closes it, told the same way. A message sent to a kept group chat is kept in its
 * history as a sent group chat message, handed back to the send's callback and told to the group
 * message and history subscribers; a participant's message that arrives (arriveInGroup()) is kept
 * there as an unread one from that participant and told the same way. A group chat's chat list
 * entry carries its info as context. A message to several participants goes out in their broadcast
 * (a group chat of type broadcast, kept or made) as a sent group chat message of it. A restore
 * brings messages back into the history with their own times (restored()): they are told to the
 * history subscribers only, as they are no new messages. Nothing goes to a network.
 */
public final class ChatStandIn {
    /** The history's messages: every message sent, scheduled or arrived, oldest first. */
    public static final List<HistoryEntryData<ChatMessage>> HISTORY = new CopyOnWriteArrayList<>();
    /** The info entries (type 512) of the group chats that invitations brought, oldest first. */
    private static final List<HistoryEntry> GROUP_INFOS = new CopyOnWriteArrayList<>();
    /** The chatbot messages arrived (entries of type 256), each holding its text as enriched entry. */
    private static final List<HistoryEntryData<ChatbotMessage>> BOT_MESSAGES = new CopyOnWriteArrayList<>();
    private static final Map<Object, URI> FILTERED = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final AtomicInteger lastId = new AtomicInteger();
    /** The last position given in the history's one sequence. */
    private static final AtomicLong lastPosition = new AtomicLong();
    /** The group chats started, oldest first. */
    public static final List<GroupChatInfo> GROUPS = new CopyOnWriteArrayList<>();
    /**
     * The features that the network's group chats support, by their descriptors ("RCSIM-FT-HTTP"...):
     * none unless a test plays them; a group chat kept supports them.
     */
    public static final Set<String> GROUP_FEATURES = ConcurrentHashMap.newKeySet();
    private static final Map<Long, EventSubscription> BY_ID = new ConcurrentHashMap<>();

    private ChatStandIn() {
    }

    static void reset() {
        HISTORY.clear();
        GROUP_INFOS.clear();
        BOT_MESSAGES.clear();
        FILTERED.clear();
        lastId.set(0);
        lastPosition.set(0);
        GROUPS.clear();
        GROUP_FEATURES.clear();
        BY_ID.clear();
    }

    /** A text from peer arrives, as the network brings one. */
    public static ChatMessage arrive(URI peer, String text) {
        return keep(peer, text, new MediaType("text/plain"), true, null, null);
    }

    /**
     * A participant's text arrives in a kept group chat, as the network brings one: an unread
     * incoming group chat message from that participant, kept under the group's URI and told to the
     * group message and history subscribers.
     */
    public static GroupChatMessage arriveInGroup(GroupChatInfo info, URI from, String text) {
        GroupChatMessage message = ReflectionHelpers.callConstructor(GroupChatMessage.class);
        GroupMessage m = Shadow.extract(message);
        m.group = info;
        m.from = from;
        HistoryEntryData<ChatMessage> entry = entry(message, info.m_uri, text, new MediaType("text/plain"), true, null, true);
        HISTORY.add(entry);
        COMLibApp.post(() -> {
            tell(GroupChatAPI.EventGroupChatMessageAddedCallback.class, info.m_uri,
                    l -> l.onEventGroupChatMessageAdded(info.m_uri, message));
            tell(HistoryAPI.EventEntriesChangedCallback.class, info.m_uri,
                    l -> l.onEventEntriesChanged(new ArrayList<>(List.of(entry)), new ArrayList<>(), new ArrayList<>()));
        });
        return message;
    }

    /**
     * A group chat invitation arrives, as the network brings one: the group chat is kept invited (not
     * answered yet) with its subject and participants; its info entry is kept in the history and told
     * to the history subscribers, and the group to the subscribers of group chat updates.
     */
    public static GroupChatInfo invite(String subject, Set<URI> participants) {
        GroupChatInfo info = keepGroup(GroupChatInfo.GroupChatType.GC_TYPE_RCS, participants, subject, null);
        info.m_state = GroupChatInfo.GroupChatState.GC_STATE_INVITED;
        HistoryEntryData<GroupChatInfo> entry = new HistoryEntryData<>(new HistoryEntryData<GroupChatInfo>(info.m_uri,
                new HistoryID(HistoryDefinitions.HISTORY_ENTRY_GC_INFO, info.m_id), true, position(),
                info.m_historyTimestamp), info);
        ReflectionHelpers.setField(HistoryEntry.class, entry, "m_relations", new HashMap<>());
        ReflectionHelpers.setField(HistoryEntry.class, entry, "m_labels", new ArrayList<>());
        GROUP_INFOS.add(entry);
        COMLibApp.post(() -> tell(HistoryAPI.EventEntriesChangedCallback.class, info.m_uri,
                l -> l.onEventEntriesChanged(new ArrayList<>(List.of(entry)), new ArrayList<>(), new ArrayList<>())));
        Groups.updated(info);
        return info;
    }

    /**
     * A message a restore brings back, with its own time and read state: kept and told to the history
     * subscribers only (history added, no new message).
     */
    static HistoryEntryData<ChatMessage> restored(URI peer, String text, MediaType type, boolean incoming,
            boolean displayed, Date time) {
        HistoryEntryData<ChatMessage> entry = entry(peer, text, type, incoming, null);
        Message m = Shadow.extract(entry.getData());
        m.displayed = displayed;
        m.timestamp = time;
        ReflectionHelpers.setField(HistoryEntry.class, entry, "m_historyTimestamp", time);
        HISTORY.add(entry);
        COMLibApp.post(() -> tell(HistoryAPI.EventEntriesChangedCallback.class, peer,
                l -> l.onEventEntriesChanged(new ArrayList<>(List.of(entry)), new ArrayList<>(), new ArrayList<>())));
        return entry;
    }

    /** The network reports a sent message undelivered: it fails, and that is told as an update. */
    public static void undelivered(ChatMessage message) {
        ((Message) Shadow.extract(message)).state = ChatMessage.State.STATE_FAILED;
        HistoryEntry entry = find(new HistoryID(HistoryDefinitions.HISTORY_ENTRY_CHAT, message.getId()));
        COMLibApp.post(() -> {
            tell(ConversationAPI.EventMessageUpdatedCallback.class, message.getPeer(), l -> l.onEventMessageUpdated(message));
            tell(HistoryAPI.EventEntriesChangedCallback.class, message.getPeer(),
                    l -> l.onEventEntriesChanged(new ArrayList<>(), new ArrayList<>(List.of(entry)), new ArrayList<>()));
        });
    }

    /**
     * A chatbot's text arrives from bot with its suggested replies (the suggestions JSON, as the
     * message carries them): a chatbot message whose content, the text, is kept with it.
     */
    public static ChatbotMessage arriveFromBot(URI bot, String text, String suggestions) {
        HistoryEntryData<ChatMessage> content = entry(bot, text, new MediaType("text/plain"), true, null);
        ChatbotMessage message = new ChatbotMessage();
        BotMessage m = Shadow.extract(message);
        m.id = lastId.incrementAndGet();
        m.peer = bot;
        m.content = content.getHistoryId();
        m.suggestions = suggestions;
        m.timestamp = content.getHistoryTimestamp();
        HistoryEntryData<ChatbotMessage> entry = new HistoryEntryData<>(new HistoryEntryData<ChatbotMessage>(bot,
                new HistoryID(HistoryDefinitions.HISTORY_ENTRY_CHAT_BOT, m.id), false, position(), m.timestamp), message);
        ReflectionHelpers.setField(HistoryEntry.class, entry, "m_relations", new HashMap<>());
        ReflectionHelpers.setField(HistoryEntry.class, entry, "m_labels", new ArrayList<>());
        ReflectionHelpers.setField(HistoryEntry.class, entry, "m_enrichedEntries", new ArrayList<>(List.of(content)));
        BOT_MESSAGES.add(entry);
        COMLibApp.post(() -> {
            tell(ConversationAPI.EventChatbotMessageCallback.class, bot, l -> l.onEventChatbotMessage(message));
            tell(HistoryAPI.EventEntriesChangedCallback.class, bot,
                    l -> l.onEventEntriesChanged(new ArrayList<>(List.of(entry)), new ArrayList<>(), new ArrayList<>()));
        });
        return message;
    }

    private static ChatMessage keep(URI peer, String text, MediaType type, boolean incoming, Date deferred,
            ConversationAPI.MessageCallback callback) {
        HistoryEntryData<ChatMessage> entry = entry(peer, text, type, incoming, deferred);
        ChatMessage message = entry.getData();
        HISTORY.add(entry);
        COMLibApp.post(() -> {
            if (callback != null) {
                callback.onMessage(message);
            }
            tell(ConversationAPI.EventMessageAddedCallback.class, peer, l -> l.onEventMessageAdded(message));
            tell(HistoryAPI.EventEntriesChangedCallback.class, peer,
                    l -> l.onEventEntriesChanged(new ArrayList<>(List.of(entry)), new ArrayList<>(), new ArrayList<>()));
        });
        return message;
    }

    private static HistoryEntryData<ChatMessage> entry(URI peer, String text, MediaType type, boolean incoming, Date deferred) {
        return entry(new ChatMessage(), peer, text, type, incoming, deferred, false);
    }

    private static HistoryEntryData<ChatMessage> entry(ChatMessage message, URI peer, String text, MediaType type,
            boolean incoming, Date deferred, boolean groupChat) {
        int id = lastId.incrementAndGet();
        Date now = new Date();
        Message m = Shadow.extract(message);
        m.id = id;
        m.peer = peer;
        m.content = text;
        m.type = type;
        m.incoming = incoming;
        m.timestamp = now;
        m.state = incoming ? ChatMessage.State.STATE_RECEIVED : ChatMessage.State.STATE_SENT;
        m.tech = peer.getScheme().equals("sms") ? ChatMessage.TECH_SMSPLUGIN
                : peer.getScheme().equals("mms") ? ChatMessage.TECH_MMS : ChatMessage.TECH_MSRP;
        HistoryEntryData<ChatMessage> entry = new HistoryEntryData<>(
                new HistoryEntryData<ChatMessage>(peer, new HistoryID(HistoryDefinitions.HISTORY_ENTRY_CHAT, id), groupChat,
                        position(), now), message);
        ReflectionHelpers.setField(HistoryEntry.class, entry, "m_deferredTimestamp", deferred);
        ReflectionHelpers.setField(HistoryEntry.class, entry, "m_relations", new HashMap<>());
        ReflectionHelpers.setField(HistoryEntry.class, entry, "m_labels", new ArrayList<>());
        return entry;
    }

    /** Tells the subscribers of one kind of event, those of another conversation's filter left out. */
    static <T> void tell(Class<T> type, URI peer, Consumer<T> event) {
        for (T listener : EngineStandIn.subscribers(type)) {
            URI filter = FILTERED.get(listener);
            if (filter == null || peer == null || same(filter, peer)) {
                event.accept(listener);
            }
        }
    }

    static boolean same(URI a, URI b) {
        return a.getUsername().equals(b.getUsername()) && a.getHost().equals(b.getHost());
    }

    static EventSubscription filtered(Object callback, URI filter) {
        FILTERED.put(callback, filter);
        return EngineStandIn.subscribe(callback);
    }

    /** The next position in the history's one sequence: a later entry's position is greater, as text too. */
    static String position() {
        return String.format(Locale.ROOT, "%019d", lastPosition.incrementAndGet());
    }

    /**
     * Every entry the history keeps: messages, group chat infos, file transfers (FileTransferStandIn)
     * and locations (LocationStandIn).
     */
    private static List<HistoryEntry> kept() {
        List<HistoryEntry> all = new ArrayList<>(HISTORY);
        all.addAll(GROUP_INFOS);
        all.addAll(FileTransferStandIn.entries());
        all.addAll(LocationStandIn.entries());
        return all;
    }

    /** An incoming message, file transfer or location not displayed yet. */
    private static boolean unread(HistoryEntry entry) {
        Object data = ((HistoryEntryData<?>) entry).getData();
        return data instanceof ChatMessage ? ((ChatMessage) data).getIncoming() && !((ChatMessage) data).getDisplayed()
                : data instanceof FileTransferInfo && ((FileTransferInfo) data).isIncoming() && !((FileTransferInfo) data).isDisplayed();
    }

    /** The kept message, file transfer or location of that id is displayed; another entry stays. */
    private static void displayed(HistoryID id) {
        for (HistoryEntry entry : kept()) {
            Object data = entry.getHistoryId().equals(id) ? ((HistoryEntryData<?>) entry).getData() : null;
            if (data instanceof ChatMessage) {
                ((Message) Shadow.extract(data)).displayed = true;
            } else if (data instanceof FileTransferInfo) {
                ((FileTransferStandIn.Info) Shadow.extract(data)).displayed = true;
            }
        }
    }

    private static HistoryEntryData<ChatMessage> find(HistoryID id) {
        for (HistoryEntryData<ChatMessage> entry : HISTORY) {
            if (entry.getHistoryId().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /** The kept entries (messages, file transfers, locations) within a filter's types, hidden and junk choice, newest first. */
    private static List<HistoryEntry> entries(URI peer, HistoryFilter filter) {
        Filter f = filter == null ? new Filter() : Shadow.extract(filter);
        List<HistoryEntry> list = new ArrayList<>();
        for (HistoryEntry entry : kept()) {
            URI uri = entry.getURI();
            boolean hidden = EngineStandIn.HIDDEN.stream().anyMatch(u -> same(u, uri));
            boolean junk = EngineStandIn.JUNK.stream().anyMatch(u -> same(u, uri));
            if ((peer == null || same(peer, uri))
                    && (f.types == 0 || (f.types & entry.getHistoryId().getEntryType()) != 0)
                    && (f.hidden == HistoryFilter.HiddenFilterType.IGNORE || hidden == (f.hidden == HistoryFilter.HiddenFilterType.HIDDEN))
                    && (f.junk == HistoryFilter.JunkFilterType.IGNORE || junk == (f.junk == HistoryFilter.JunkFilterType.JUNK))) {
                list.add(entry);
            }
        }
        list.sort((a, b) -> b.getHistoryPosition().compareTo(a.getHistoryPosition()));
        return list;
    }

    /**
     * The chat's history within the filter, newest first: its messages, file transfers and locations,
     * its calls and chatbot messages, by date (the same date in the order of their positions).
     */
    private static List<HistoryEntry> history(URI uri, HistoryFilter filter) {
        List<HistoryEntry> all = entries(uri, filter);
        all.addAll(CallStandIn.entries(uri, filter));
        Filter f = filter == null ? new Filter() : Shadow.extract(filter);
        BOT_MESSAGES.stream().filter(e -> (uri == null || same(uri, e.getURI()))
                && (f.types == 0 || (f.types & HistoryDefinitions.HISTORY_ENTRY_CHAT_BOT) != 0)).forEach(all::add);
        all.sort((a, b) -> b.getHistoryTimestamp().equals(a.getHistoryTimestamp())
                ? b.getHistoryPosition().compareTo(a.getHistoryPosition()) : b.getHistoryTimestamp().compareTo(a.getHistoryTimestamp()));
        return all;
    }

    private static <T> List<T> page(List<T> list, HistoryFilter filter) {
        Filter f = filter == null ? new Filter() : Shadow.extract(filter);
        int from = (int) Math.min(Math.max(f.offset, 0), list.size());
        int to = f.count > 0 ? (int) Math.min(from + f.count, list.size()) : list.size();
        List<T> page = new ArrayList<>(list.subList(from, to));
        if (f.reverse) {
            Collections.reverse(page);
        }
        return page;
    }

    private static int unread(URI peer) {
        int count = 0;
        for (HistoryEntry entry : kept()) {
            count += same(peer, entry.getURI()) && unread(entry) ? 1 : 0;
        }
        return count;
    }

    /** One entry per conversation: its newest message, file transfer or location, with its unread count. */
    private static List<HistoryChatListEntry> chatList(HistoryFilter filter) {
        Map<String, HistoryChatListEntry> conversations = new LinkedHashMap<>();
        for (HistoryEntry entry : entries(null, filter)) {
            URI uri = entry.getURI();
            conversations.computeIfAbsent(uri.getUsername() + "@" + uri.getHost(), key -> {
                // A group chat's (or broadcast's) entry carries the group's info as its context
                HistoryChatListEntryData<ChatMessage> item = entry.isGC()
                        ? new HistoryChatListEntryContextData<ChatMessage, GroupChatInfo>(uri, entry.getHistoryId(), true,
                                entry.getHistoryPosition(), entry.getHistoryTimestamp(), unread(uri), 0, null, null, new ArrayList<>())
                        : new HistoryChatListEntryData<>(uri, entry.getHistoryId(), false, entry.getHistoryPosition(),
                                entry.getHistoryTimestamp(), unread(uri), 0, null, null, new ArrayList<>());
                if (entry.isGC()) {
                    ReflectionHelpers.setField(HistoryChatListEntryContextData.class, item, "m_context", group(uri));
                }
                ReflectionHelpers.setField(HistoryChatListEntryData.class, item, "m_data", ((HistoryEntryData<?>) entry).getData());
                ReflectionHelpers.setField(HistoryEntry.class, item, "m_relations", new HashMap<>());
                return item;
            });
        }
        return new ArrayList<>(conversations.values());
    }

    /** The conversation's messages; its file transfers are FileTransferStandIn's, its locations LocationStandIn's. */
    @Implements(ConversationAPI.class)
    public static class Conversation extends LocationStandIn.Conversation {
        @Implementation
        protected void sendMessage(ConversationAPI.MessageCallback callback, URI uri, String text, MediaType type,
                int flags, String tag, boolean replaceLast, ReplyMessage reply) {
            keep(uri, text, type, false, null, callback);
        }

        @Implementation
        protected void deferMessage(ConversationAPI.MessageCallback callback, URI uri, String text, Date at,
                MediaType type, String tag) {
            keep(uri, text, type, false, at, callback);
        }

        /** A message, file transfer or location (the entry id's type tells which) is displayed; another entry stays. */
        @Implementation
        protected void setDisplayed(EntryId id) {
            displayed(new HistoryID(id.getEntryType(), id.getEntryId()));
        }

        /** An outgoing message kept and not yet delivered can be revoked; any other can't. */
        @Implementation
        protected void revokeEntry(ConversationAPI.RevokeCallback callback, EntryId id) {
            HistoryEntryData<ChatMessage> entry = find(new HistoryID(id.getEntryType(), id.getEntryId()));
            ChatMessage.State state = entry == null ? null : ((Message) Shadow.extract(entry.getData())).state;
            boolean revoked = state == ChatMessage.State.STATE_SENT || state == ChatMessage.State.STATE_FAILED;
            COMLibApp.post(() -> callback.onRevoke(revoked));
        }

        @Implementation
        protected EventSubscription subscribeEventMessageAdded(ConversationAPI.EventMessageAddedCallback callback) {
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected EventSubscription subscribeFilteredEventMessageAdded(ConversationAPI.EventMessageAddedCallback callback,
                URI uri) {
            return filtered(callback, uri);
        }

        @Implementation
        protected EventSubscription subscribeEventMessageUpdated(ConversationAPI.EventMessageUpdatedCallback callback) {
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected EventSubscription subscribeFilteredEventMessageUpdated(
                ConversationAPI.EventMessageUpdatedCallback callback, URI uri) {
            return filtered(callback, uri);
        }

        @Implementation
        protected EventSubscription subscribeFilteredFileTransferAddedEvent(
                ConversationAPI.EventFileTransferAddedCallback callback, URI uri) {
            return filtered(callback, uri);
        }

        @Implementation
        protected EventSubscription subscribeIncomingChatbotMessageEvent(ConversationAPI.EventChatbotMessageCallback callback) {
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected EventSubscription subscribeFilteredIncomingChatbotMessageEvent(
                ConversationAPI.EventChatbotMessageCallback callback, URI uri) {
            return filtered(callback, uri);
        }

        @Implementation
        protected void unsubscribe(EventSubscription subscription) {
            EngineStandIn.unsubscribe(subscription);
        }
    }

    @Implements(HistoryAPI.class)
    public static class History {
        @Implementation
        protected void loadChat(HistoryAPI.ChatLoadedCallback callback, URI uri, HistoryFilter filter, boolean flag) {
            List<HistoryEntry> all = history(uri, filter);
            // The page is picked by its offset from the newest entry and answered in date order
            List<HistoryEntry> page = page(all, filter);
            Collections.reverse(page);
            COMLibApp.post(() -> callback.onChatLoaded(page));
        }

        @Implementation
        protected void loadEntriesIds(HistoryAPI.ChatLoadedCallback callback, List<HistoryID> ids) {
            List<HistoryEntry> list = new ArrayList<>();
            for (HistoryID id : ids) {
                kept().stream().filter(e -> e.getHistoryId().equals(id)).findFirst().ifPresent(list::add);
            }
            COMLibApp.post(() -> callback.onChatLoaded(list));
        }

        @Implementation
        protected void loadCallEntries(HistoryAPI.ChatLoadedCallback callback, List<Integer> ids) {
            List<HistoryEntry> list = CallStandIn.callEntries(ids);
            COMLibApp.post(() -> callback.onChatLoaded(list));
        }

        @Implementation
        protected void loadChatList(HistoryAPI.ChatListLoadedCallback callback, HistoryFilter filter) {
            List<HistoryChatListEntry> page = page(chatList(filter), filter);
            COMLibApp.post(() -> callback.onChatListLoaded(page));
        }

        /** The conversation's chat list entry within the filter; null when the filter leaves it none. */
        @Implementation
        protected void loadChatListEntry(HistoryAPI.ChatListEntryLoadedCallback callback, URI uri, HistoryFilter filter) {
            HistoryChatListEntry entry = chatList(filter).stream().filter(e -> same(uri, e.getURI())).findFirst().orElse(null);
            COMLibApp.post(() -> callback.onChatListEntryLoaded(entry));
        }

        /**
         * The offset (newest first, within the filter, as the chat's history loads) of the oldest unread
         * entry; -1 when all are read.
         */
        @Implementation
        protected void retrieveOffsetOldestUnreadEntry(HistoryAPI.EntryOffsetCallback callback, URI uri, HistoryFilter filter) {
            List<HistoryEntry> list = history(uri, filter);
            int offset = -1;
            for (int i = 0; i < list.size(); i++) {
                offset = unread(list.get(i)) ? i : offset;
            }
            int found = offset;
            COMLibApp.post(() -> callback.onEntryOffset(found));
        }

        @Implementation
        protected void retrieveOffsetEntry(HistoryAPI.EntryOffsetCallback callback, HistoryID id, HistoryFilter filter) {
            HistoryEntry entry = kept().stream().filter(e -> e.getHistoryId().equals(id)).findFirst().orElse(null);
            int offset = entry == null ? -1 : history(entry.getURI(), filter).indexOf(entry);
            COMLibApp.post(() -> callback.onEntryOffset(offset));
        }

        /**
         * The unread incoming entries (messages, file transfers, locations) of a conversation (its URI
         * as toString(1) gives it) within the types.
         */
        @Implementation
        protected int getURIEntryTypeUnreadCount(String uri, int typeMask) {
            int count = 0;
            for (HistoryEntry entry : kept()) {
                count += entry.getURI().toString(1).equals(uri) && (typeMask & entry.getHistoryId().getEntryType()) != 0
                        && unread(entry) ? 1 : 0;
            }
            return count;
        }

        @Implementation
        protected void markAllAsDisplayedForUri(HistoryAPI.MarkAllDisplayedCallback callback, HistoryFilter filter, URI uri) {
            entries(uri, filter).forEach(entry -> displayed(entry.getHistoryId()));
            COMLibApp.post(() -> callback.onFinished(true));
        }

        @Implementation
        protected void deleteFiltered(HistoryAPI.DeleteHistoryCallback callback, URI uri, HistoryFilter filter) {
            List<HistoryID> ids = new ArrayList<>();
            entries(uri, filter).forEach(entry -> ids.add(entry.getHistoryId()));
            delete(callback, ids);
        }

        @Implementation
        protected void deleteEntriesIds(HistoryAPI.DeleteHistoryCallback callback, List<HistoryID> ids) {
            delete(callback, ids);
        }

        @Implementation
        protected void deleteEntryId(HistoryAPI.DeleteHistoryCallback callback, HistoryID id) {
            delete(callback, List.of(id));
        }

        private void delete(HistoryAPI.DeleteHistoryCallback callback, List<HistoryID> ids) {
            HISTORY.removeIf(entry -> ids.contains(entry.getHistoryId()));
            GROUP_INFOS.removeIf(entry -> ids.contains(entry.getHistoryId()));
            FileTransferStandIn.delete(ids);
            LocationStandIn.delete(ids);
            COMLibApp.post(() -> {
                callback.onDeleteHistory(true);
                tell(HistoryAPI.EventEntriesChangedCallback.class, null,
                        l -> l.onEventEntriesChanged(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(ids)));
            });
        }

        @Implementation
        protected EventSubscription subscribeEventEntriesChanged(HistoryAPI.EventEntriesChangedCallback callback) {
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected void unsubscribe(EventSubscription subscription) {
            EngineStandIn.unsubscribe(subscription);
        }
    }

    static GroupChatInfo group(URI uri) {
        return GROUPS.stream().filter(g -> same(g.m_uri, uri)).findFirst().orElse(null);
    }

    /** A new group chat of the type, kept with its subject and participants (connected, no admin roles). */
    static GroupChatInfo keepGroup(GroupChatInfo.GroupChatType type, Set<URI> participants, String subject,
            FileStorePath picture) {
        GroupChatInfo info = new GroupChatInfo();
        info.m_id = lastId.incrementAndGet();
        info.m_uri = new URI.Builder().setScheme("sip").setUsername("group-" + info.m_id).setHost("conference.local").build();
        info.m_type = type;
        info.m_subject = subject;
        info.m_participants = new HashSet<>();
        for (URI uri : participants) {
            GroupChatParticipant participant = new GroupChatParticipant();
            participant.m_uri = uri;
            participant.m_state = GroupChatParticipant.GroupChatParticipantState.GCP_STATE_CONNECTED;
            info.m_participants.add(participant);
        }
        info.m_picture = picture == null ? new FileStorePath("") : picture;
        info.m_historyTimestamp = info.m_pictureTimestamp = info.m_subjectTimestamp = new Date();
        info.m_state = GroupChatInfo.GroupChatState.GC_STATE_CONNECTED;
        info.m_opaqueTag = "";
        info.m_supportedFeatures = new HashSet<>(GROUP_FEATURES);
        GROUPS.add(info);
        return info;
    }

    /** The kept group chat of that type with just these participants, else null. */
    static GroupChatInfo kept(GroupChatInfo.GroupChatType type, Set<URI> participants) {
        Set<String> wanted = new HashSet<>();
        participants.forEach(uri -> wanted.add(uri.toString(URI.URIConversion.CONV_COMPLETE)));
        return GROUPS.stream().filter(g -> {
            Set<String> members = new HashSet<>();
            g.m_participants.forEach(p -> members.add(p.m_uri.toString(URI.URIConversion.CONV_COMPLETE)));
            return g.m_type == type && members.equals(wanted);
        }).findFirst().orElse(null);
    }

    /** A sent group chat message of the group (or broadcast), kept in the history. */
    private static HistoryEntryData<ChatMessage> sent(GroupChatInfo info, byte[] buffer, MediaType type) {
        GroupChatMessage message = ReflectionHelpers.callConstructor(GroupChatMessage.class);
        ((GroupMessage) Shadow.extract(message)).group = info;
        HistoryEntryData<ChatMessage> entry = entry(message, info.m_uri, new String(buffer), type, false, null, true);
        HISTORY.add(entry);
        return entry;
    }

    /** The group chats: started, looked up, renamed, joined by participants invited and left, their invitations answered; their messages sent. */
    @Implements(GroupChatAPI.class)
    public static class Groups {
        /** The subject comes as the bytes the app hands over (or the name, when one is given). */
        @Implementation
        protected void startGroupChat(GroupChatAPI.GroupChatUpdatedCallback callback, GroupChatInfo.GroupChatType type,
                Set<URI> participants, byte[] subject, FileStorePath picture, String name) {
            GroupChatInfo info = keepGroup(type, participants,
                    name != null && !name.isEmpty() ? name : subject == null ? "" : new String(subject), picture);
            COMLibApp.post(() -> callback.onGroupChatUpdated(info));
        }

        /** The kept group chat of that type with just these participants; else one not found (no valid address) to be made. */
        @Implementation
        protected void getGroupChatInfo(GroupChatAPI.GroupChatInfoCallback callback, GroupChatInfo.GroupChatType type,
                Set<URI> participants) {
            GroupChatInfo info = Optional.ofNullable(kept(type, participants)).orElseGet(() -> {
                GroupChatInfo none = new GroupChatInfo();
                none.m_uri = new URI.Builder().build();
                none.m_type = type;
                none.m_subject = "";
                none.m_participants = new HashSet<>();
                return none;
            });
            COMLibApp.post(() -> callback.onGroupChatInfo(info));
        }

        /** A group chat not kept gets no answer; nor is it renamed or left. */
        @Implementation
        protected void getGroupChatInfo(GroupChatAPI.GroupChatInfoCallback callback, URI uri, boolean allInfo) {
            GroupChatInfo info = group(uri);
            if (info != null) {
                COMLibApp.post(() -> callback.onGroupChatInfo(info));
            }
        }

        /**
         * A message to a kept group chat: a sent group chat message of it, kept in its history, handed
         * to the send's callback and told to the group message and history subscribers. A group chat
         * not kept gets no answer.
         */
        @Implementation
        protected void sendMessage(GroupChatAPI.SendMessageCallback callback, URI chatUri, byte[] multipart,
                MediaType mediaType, int options, String text, boolean retryable, List<URI> mentions, ReplyMessage reply) {
            GroupChatInfo info = group(chatUri);
            if (info == null) {
                return;
            }
            HistoryEntryData<ChatMessage> entry = sent(info, multipart, mediaType);
            GroupChatMessage message = (GroupChatMessage) entry.getData();
            COMLibApp.post(() -> {
                if (callback != null) {
                    callback.onMessageSent(message);
                }
                tell(GroupChatAPI.EventGroupChatMessageAddedCallback.class, info.m_uri,
                        l -> l.onEventGroupChatMessageAdded(info.m_uri, message));
                tell(HistoryAPI.EventEntriesChangedCallback.class, info.m_uri,
                        l -> l.onEventEntriesChanged(new ArrayList<>(List.of(entry)), new ArrayList<>(), new ArrayList<>()));
            });
        }

        @Implementation
        protected void setMessageDisplayed(int id) {
            displayed(new HistoryID(HistoryDefinitions.HISTORY_ENTRY_CHAT, id));
        }

        /** The kept open group chats that the user owns (none: kept groups give the user no admin role). */
        @Implementation
        protected void getAdministeredGroupChats(GroupChatAPI.GroupChatsInfoCallback callback) {
            List<GroupChatInfo> owned = new ArrayList<>();
            GROUPS.stream().filter(g -> g.m_owner && g.m_state != GroupChatInfo.GroupChatState.GC_STATE_CLOSED).forEach(owned::add);
            COMLibApp.post(() -> callback.onGroupChatInfos(owned));
        }

        @Implementation
        protected void setProfile(GroupChatAPI.GroupChatUpdatedCallback callback, URI uri, byte[] subject,
                FileStorePath picture, int updated) {
            GroupChatInfo info = group(uri);
            if (info == null) {
                return;
            }
            if ((updated & GroupChatAPI.ProfileUpdatedInfo.SUBJECT) != 0) {
                info.m_subject = new String(subject);
            }
            if ((updated & GroupChatAPI.ProfileUpdatedInfo.PICTURE) != 0) {
                info.m_picture = picture;
            }
            updated(info);
            COMLibApp.post(() -> callback.onGroupChatUpdated(info));
        }

        /** An invitation kept is accepted: its group chat connects, told to the subscribers of group chat updates. */
        @Implementation
        protected void acceptGroupChat(URI uri) {
            GroupChatInfo info = group(uri);
            if (info != null && info.m_state == GroupChatInfo.GroupChatState.GC_STATE_INVITED) {
                info.m_state = GroupChatInfo.GroupChatState.GC_STATE_CONNECTED;
                updated(info);
            }
        }

        /** An invitation kept is rejected: its group chat is closed, as one left; anything else fails. */
        @Implementation
        protected void rejectGroupChat(GroupChatAPI.GroupChatLeaveCallback callback, URI uri) {
            GroupChatInfo info = group(uri);
            boolean invited = info != null && info.m_state == GroupChatInfo.GroupChatState.GC_STATE_INVITED;
            if (invited) {
                info.m_state = GroupChatInfo.GroupChatState.GC_STATE_CLOSED;
                updated(info);
            }
            if (callback != null) {
                COMLibApp.post(() -> callback.onGroupChatLeft(invited));
            }
        }

        @Implementation
        protected void leaveGroupChat(GroupChatAPI.GroupChatLeaveCallback callback, URI uri) {
            GroupChatInfo info = group(uri);
            if (info == null) {
                return;
            }
            info.m_state = GroupChatInfo.GroupChatState.GC_STATE_CLOSED;
            updated(info);
            COMLibApp.post(() -> callback.onGroupChatLeft(true));
        }

        /**
         * Participants invited to a kept group chat join it (connected, as its first ones): the
         * callback is told, and the subscribers of participant changes get them as added. A group
         * chat not kept fails.
         */
        @Implementation
        protected void inviteParticipants(GroupChatAPI.GroupChatParticipantActionCallback callback, URI uri,
                List<URI> participants) {
            GroupChatInfo info = group(uri);
            Set<URI> added = new HashSet<>();
            if (info != null) {
                // A new set, so that one the app is reading is not changed under it
                Set<GroupChatParticipant> members = new HashSet<>(info.m_participants);
                for (URI peer : participants) {
                    if (members.stream().noneMatch(p -> same(p.m_uri, peer))) {
                        GroupChatParticipant participant = new GroupChatParticipant();
                        participant.m_uri = peer;
                        participant.m_state = GroupChatParticipant.GroupChatParticipantState.GCP_STATE_CONNECTED;
                        members.add(participant);
                        added.add(peer);
                    }
                }
                info.m_participants = members;
            }
            COMLibApp.post(() -> {
                callback.onGroupChatParticipantAction(info != null);
                if (!added.isEmpty()) {
                    GroupChatParticipantsBundle bundle = new GroupChatParticipantsBundle(added,
                            GroupChatParticipant.GroupChatParticipantState.GCP_STATE_ADDED, new Date());
                    tell(GroupChatAPI.EventGroupChatParticipantsUpdatedCallback.class, uri,
                            l -> l.onEventGroupChatParticipantsUpdated(info.m_uri, bundle));
                }
            });
        }

        private static void updated(GroupChatInfo info) {
            COMLibApp.post(() -> tell(GroupChatAPI.EventGroupChatUpdatedCallback.class, null, l -> l.onEventGroupChatUpdated(info)));
        }

        @Implementation
        protected long jniSubscribeEventGroupChatUpdated(GroupChatAPI.EventGroupChatUpdatedCallback callback) {
            EventSubscription subscription = EngineStandIn.subscribe(callback);
            BY_ID.put((long) subscription.hashCode(), subscription);
            return subscription.hashCode();
        }

        @Implementation
        protected void jniUnsubscribeEventGroupChatUpdated(long id) {
            EngineStandIn.unsubscribe(BY_ID.remove(id));
        }

        @Implementation
        protected long jniSubscribeEventGroupChatParticipantsUpdated(GroupChatAPI.EventGroupChatParticipantsUpdatedCallback callback) {
            return byId(EngineStandIn.subscribe(callback));
        }

        @Implementation
        protected void jniUnsubscribeEventGroupChatParticipantsUpdated(long id) {
            EngineStandIn.unsubscribe(BY_ID.remove(id));
        }

        @Implementation
        protected long jniSubscribeEventGroupChatMessageAdded(GroupChatAPI.EventGroupChatMessageAddedCallback callback) {
            return byId(EngineStandIn.subscribe(callback));
        }

        @Implementation
        protected long jniSubscribeFilteredEventGroupChatMessageAdded(GroupChatAPI.EventGroupChatMessageAddedCallback callback,
                URI uri) {
            return byId(filtered(callback, uri));
        }

        @Implementation
        protected void jniUnsubscribeEventGroupChatMessageAdded(long id) {
            EngineStandIn.unsubscribe(BY_ID.remove(id));
        }

        @Implementation
        protected void jniUnsubscribeFilteredEventGroupChatMessageAdded(long id) {
            EngineStandIn.unsubscribe(BY_ID.remove(id));
        }

        private static long byId(EventSubscription subscription) {
            BY_ID.put((long) subscription.hashCode(), subscription);
            return subscription.hashCode();
        }
    }

    /**
     * Broadcasts: a group-chat-like conversation (GC_TYPE_BROADCAST) with its participants. A message
     * to several participants goes out in their kept broadcast, or a new one; the sent message (a
     * group chat message of that broadcast) is kept in the history, handed back to the send's
     * callback and told to the history subscribers.
     */
    @Implements(BroadcastAPI.class)
    public static class Broadcasts extends LocationStandIn.Broadcasts {
        @Implementation
        protected void sendMessage(BroadcastAPI.MessageCallback callback, Set<URI> participants, byte[] buffer,
                MediaType type, int flags, String description) {
            sendMessage(callback, null, participants, buffer, type, flags, description);
        }

        @Implementation
        protected void sendMessage(BroadcastAPI.MessageCallback callback, URI group, Set<URI> participants,
                byte[] buffer, MediaType type, int flags, String description) {
            GroupChatInfo kept = group == null ? kept(GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST, participants) : group(group);
            GroupChatInfo info = kept != null ? kept : keepGroup(GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST, participants, "", null);
            HistoryEntryData<ChatMessage> entry = sent(info, buffer, type);
            GroupChatMessage message = (GroupChatMessage) entry.getData();
            ((Message) Shadow.extract(message)).tech = participants.stream().allMatch(u -> u.getScheme().equals("sms"))
                    ? ChatMessage.TECH_SMSPLUGIN : ChatMessage.TECH_MSRP;
            COMLibApp.post(() -> {
                if (callback != null) {
                    callback.onMessage(message);
                }
                tell(HistoryAPI.EventEntriesChangedCallback.class, info.m_uri,
                        l -> l.onEventEntriesChanged(new ArrayList<>(List.of(entry)), new ArrayList<>(), new ArrayList<>()));
            });
        }

        /** The kept broadcast with just these participants; none: null. */
        @Implementation
        protected void loadGroup(BroadcastAPI.LoadGroupCallback callback, Set<URI> participants) {
            GroupChatInfo info = kept(GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST, participants);
            COMLibApp.post(() -> callback.onGroupLoaded(info));
        }
    }

    /**
     * A message of a group chat or broadcast: sent by the user (no own address known) to all its
     * participants, or arrived from one participant.
     */
    @Implements(GroupChatMessage.class)
    public static class GroupMessage extends Message {
        GroupChatInfo group;
        URI from;

        @Implementation protected URI getFrom() { return incoming ? from : new URI.Builder().build(); }
        @Implementation protected int getGroupChatId() { return group.m_id; }
        @Implementation protected URI getGroupChatURI() { return group.m_uri; }
        @Implementation protected Map<URI, GroupChatMessage.ParticipantState> getParticipantsStates() { return new HashMap<>(); }
        @Implementation protected List<URI> getTaggedParticipants() { return new ArrayList<>(); }
        @Implementation protected GroupChatMessage.PartialState getSendPartialState() { return GroupChatMessage.PartialState.FULL; }
        @Implementation protected GroupChatMessage.PartialState getDeliverPartialState() { return GroupChatMessage.PartialState.NONE; }
        @Implementation protected GroupChatMessage.PartialState getDisplayPartialState() { return GroupChatMessage.PartialState.NONE; }
        @Implementation protected GroupChatMessage.PartialState getFailPartialState() { return GroupChatMessage.PartialState.NONE; }
        @Implementation protected GroupChatMessage.PartialState getRevocationPartialState() { return GroupChatMessage.PartialState.NONE; }
        @Implementation protected GroupChatMessage.PartialState getTimedoutPartialState() { return GroupChatMessage.PartialState.NONE; }
    }

    /** A URI is a group chat's when a group chat kept has it. */
    @Implements(GroupChatUtils.class)
    public static class GroupUris {
        @Implementation
        protected static boolean isGroupChatURI(URI uri) {
            return group(uri) != null;
        }
    }

    /** A history query's filter, as the app sets it. */
    @Implements(HistoryFilter.class)
    public static class Filter {
        long count;
        long offset;
        boolean reverse;
        int types;
        int flags;
        HistoryFilter.HiddenFilterType hidden = HistoryFilter.HiddenFilterType.IGNORE;
        HistoryFilter.JunkFilterType junk = HistoryFilter.JunkFilterType.IGNORE;
        HistoryFilter.SpamFilterType spam = HistoryFilter.SpamFilterType.IGNORE;
        HistoryFilter.GroupChatFilterType groupChat = HistoryFilter.GroupChatFilterType.IGNORE;

        @Implementation protected long getCount() { return count; }
        @Implementation protected void setCount(long value) { count = value; }
        @Implementation protected long getOffset() { return offset; }
        @Implementation protected void setOffset(long value) { offset = value; }
        @Implementation protected void setReverseOrder(boolean value) { reverse = value; }
        @Implementation protected int getTypes() { return types; }
        @Implementation protected void setTypes(int value) { types = value; }
        @Implementation protected int getFlags() { return flags; }
        @Implementation protected void setFlags(int value) { flags = value; }
        @Implementation protected int addFlag(int flag) { return flags |= flag; }
        @Implementation protected int removeFlag(int flag) { return flags &= ~flag; }
        @Implementation protected HistoryFilter.HiddenFilterType getHiddenFilter() { return hidden; }
        @Implementation protected void setHiddenFilter(HistoryFilter.HiddenFilterType value) { hidden = value; }
        @Implementation protected HistoryFilter.JunkFilterType getJunkFilter() { return junk; }
        @Implementation protected void setJunkFilter(HistoryFilter.JunkFilterType value) { junk = value; }
        @Implementation protected HistoryFilter.SpamFilterType getSpamFilter() { return spam; }
        @Implementation protected void setSpamFilter(HistoryFilter.SpamFilterType value) { spam = value; }
        @Implementation protected HistoryFilter.GroupChatFilterType getGroupChatFilter() { return groupChat; }
        @Implementation protected void setGroupChatFilter(HistoryFilter.GroupChatFilterType value) { groupChat = value; }
    }

    /** A message of the history. */
    @Implements(ChatMessage.class)
    public static class Message {
        int id;
        URI peer;
        String content = "";
        MediaType type;
        boolean incoming;
        boolean displayed;
        Date timestamp;
        ChatMessage.State state = ChatMessage.State.STATE_NONE;
        int tech;

        @Implementation protected int getId() { return id; }
        @Implementation protected URI getPeer() { return peer; }
        @Implementation protected String getContent() { return content; }
        @Implementation protected MediaType getContenttype() { return type; }
        @Implementation protected boolean getIncoming() { return incoming; }
        @Implementation protected boolean getDisplayed() { return displayed; }
        @Implementation protected Date getTimestamp() { return timestamp; }
        @Implementation protected Date getHistoryTimestamp() { return timestamp; }
        @Implementation protected Date getStateTimestamp() { return timestamp; }
        @Implementation protected ChatMessage.State getState() { return state; }
        @Implementation protected ChatMessage.StateReason getStateReason() { return ChatMessage.StateReason.values()[0]; }
        @Implementation protected ChatMessage.TimeoutState getTimeoutState() { return ChatMessage.TimeoutState.values()[0]; }
        @Implementation protected int getTech() { return tech; }
        @Implementation protected String getOpaqueTag() { return ""; }
        @Implementation protected String getNetworkId() { return "msg" + id; }
    }

    /** A chatbot message of the history: its bot, its content entry and its suggested replies. */
    @Implements(ChatbotMessage.class)
    public static class BotMessage {
        int id;
        URI peer;
        HistoryID content;
        String suggestions;
        Date timestamp;

        @Implementation protected int getId() { return id; }
        @Implementation protected URI getPeer() { return peer; }
        @Implementation protected URI getBotUri() { return peer; }
        @Implementation protected HistoryID getContent() { return content; }
        @Implementation protected Map<String, HistoryID> getContentMedia() { return new HashMap<>(); }
        @Implementation protected Date getTimestamp() { return timestamp; }
        @Implementation protected Date getHistoryTimestamp() { return timestamp; }
        @Implementation protected int getState() { return ChatbotMessage.State.STATE_RECIEVED; }
        @Implementation protected String getSuggestions() { return suggestions; }
        @Implementation protected boolean getAllowInteractSuggestions() { return true; }
    }

    /** A media type: "major/minor[+sub]" with its parameters. */
    @Implements(MediaType.class)
    public static class Media {
        String major = "";
        String minor = "";
        String sub = "";
        Map<String, String> parameters = new HashMap<>();

        void parse(String text) {
            String[] parts = text.split(";");
            String[] types = parts[0].trim().split("/", 2);
            major = types[0];
            minor = types.length > 1 ? types[1] : "";
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].trim().split("=", 2);
                parameters.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
        }

        void copy(Media other) {
            major = other.major;
            minor = other.minor;
            sub = other.sub;
            parameters = new HashMap<>(other.parameters);
        }

        @Implementation protected long jniCtor(String typeAndSubtype) { parse(typeAndSubtype); return 1; }
        @Implementation protected long jniCtor(MediaType other) { copy(Shadow.extract(other)); return 1; }
        @Implementation protected String getMajortype() { return major; }
        @Implementation protected String getMinortype() { return minor; }
        @Implementation protected String getSubtype() { return sub; }
        @Implementation protected Map<String, String> getParameters() { return new HashMap<>(parameters); }
        @Implementation protected boolean isEmpty() { return major.isEmpty(); }
        @Implementation protected String nStr() { return major + "/" + minor; }
        @Implementation protected int nHashCode() { return nStr().hashCode(); }
        @Implementation protected boolean nSameAs(MediaType other) { return nStr(2).equals(other.toString(2)); }

        @Implementation
        protected String nStr(int conversion) {
            StringBuilder out = new StringBuilder(nStr());
            if (conversion != MediaType.Conversion.MAJORMINOR) {
                parameters.forEach((key, value) -> out.append(';').append(key).append('=').append(value));
            }
            return out.toString();
        }
    }

    /** The builder of a media type. */
    @Implements(MediaType.Builder.class)
    public static class MediaBuilder {
        final Media media = new Media();

        @Implementation protected long jniCtor(String typeAndSubtype) { media.parse(typeAndSubtype); return 1; }
        @Implementation protected long jniCtor(MediaType other) { media.copy(Shadow.extract(other)); return 1; }
        @Implementation protected void setMajorType(String major) { media.major = major; }
        @Implementation protected void setMinorType(String minor) { media.minor = minor; }
        @Implementation protected void setSubType(String sub) { media.sub = sub; }
        @Implementation protected Map<String, String> getParameters() { return new HashMap<>(media.parameters); }
        @Implementation protected void setParameters(Map<String, String> parameters) { media.parameters = new HashMap<>(parameters); }
        @Implementation protected boolean isValid() { return !media.major.isEmpty() && !media.minor.isEmpty(); }

        @Implementation
        protected MediaType build() {
            MediaType type = new MediaType();
            ((Media) Shadow.extract(type)).copy(media);
            return type;
        }
    }
}
