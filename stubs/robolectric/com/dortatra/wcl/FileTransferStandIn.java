package com.dortatra.wcl;

import com.dortatra.wcl.api.BroadcastAPI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): its file transfers, entries of a
 * chat's one history beside its messages (ChatStandIn), their positions in its sequence; a transfer
 * to a group chat is a group chat entry. The engine keeps each transfer under an id. A file the app
 * sends becomes an outgoing transfer to the peer (with the thumbnail and extra data the app hands
 * over), handed back to the sender and told to the history subscribers as a new entry of the chat;
 * a file sent to a broadcast (or to participants only: their kept broadcast, or a new one) is a
 * transfer of the broadcast (its URI) as one sent to a chat is; a transfer without a thumbnail has
 * an empty thumbnail path; a file that a peer offers (arrive, as the network hands it in) becomes
 * an incoming transfer waiting for the user, and the incoming-transfer subscribers and the history
 * subscribers are told on the engine's thread. Accepting a transfer asks for its download, which
 * goes nowhere here. A transfer's values are those it was built or sent with.
 */
public final class FileTransferStandIn {
    /** The engine's transfers by id. */
    public static final Map<Integer, FileTransferInfo> TRANSFERS = new ConcurrentHashMap<>();
    private static final AtomicInteger lastId = new AtomicInteger();

    private FileTransferStandIn() {
    }

    static void reset() {
        TRANSFERS.clear();
    }

    /**
     * A file offered by a peer reaches the engine: kept as a new incoming transfer, then announced to
     * the incoming-transfer subscribers and, as a new entry of the chat, to the history subscribers.
     */
    public static FileTransferInfo arrive(FileTransferInfo.Builder offer) {
        offer.setIncoming(true);
        offer.setState(FileTransferInfo.State.FT_STATE_PENDING_ACCEPT);
        FileTransferInfo info = keep(offer);
        HistoryEntry entry = entry(info);
        COMLibApp.post(() -> {
            EngineStandIn.subscribers(ConversationAPI.EventFileTransferIncomingCallback.class)
                    .forEach(l -> l.onEventIncomingFileTransfer(info, 0));
            ChatStandIn.tell(HistoryAPI.EventEntriesChangedCallback.class, info.getPeer(),
                    l -> l.onEventEntriesChanged(new ArrayList<>(List.of(entry)), new ArrayList<>(), new ArrayList<>()));
        });
        return info;
    }

    private static FileTransferInfo keep(FileTransferInfo.Builder builder) {
        FileTransferInfo info = builder.build();
        Info values = Shadow.extract(info);
        values.id = lastId.incrementAndGet();
        values.timestamp = new Date();
        values.position = ChatStandIn.position();
        TRANSFERS.put(values.id, info);
        return info;
    }

    /** A transfer's values, as the engine keeps them. */
    @Implements(FileTransferInfo.class)
    public static class Info {
        int id;
        URI peer;
        URI from;
        FileStorePath path;
        long size;
        MediaType type;
        FileTransferInfo.State state;
        boolean incoming;
        boolean displayed;
        Date timestamp;
        FileStorePath thumbnailPath;
        long thumbnailSize;
        MediaType thumbnailType;
        HashMap<Integer, String> metaData = new HashMap<>();
        FileTransferInfo.Tech tech;
        /** Its position in the history's one sequence (ChatStandIn.position). */
        String position;

        @Implementation
        protected int getId() {
            return id;
        }

        @Implementation
        protected URI getPeer() {
            return peer;
        }

        @Implementation
        protected URI getFrom() {
            return from != null ? from : peer;
        }

        @Implementation
        protected FileStorePath getFilePath() {
            return path;
        }

        @Implementation
        protected String getFileName() {
            return path == null ? null : new File(path.getPath()).getName();
        }

        @Implementation
        protected long getFileSize() {
            return size;
        }

        @Implementation
        protected MediaType getFileType() {
            return type;
        }

        @Implementation
        protected FileTransferInfo.State getState() {
            return state;
        }

        @Implementation
        protected boolean isIncoming() {
            return incoming;
        }

        @Implementation
        protected boolean isDisplayed() {
            return displayed;
        }

        @Implementation
        protected Date getTimestamp() {
            return timestamp;
        }

        @Implementation
        protected Date getHistoryTimestamp() {
            return timestamp;
        }

        /** A transfer without a thumbnail has an empty thumbnail path. */
        @Implementation
        protected FileStorePath getThumbnailPath() {
            return thumbnailPath != null ? thumbnailPath : new FileStorePath("");
        }

        @Implementation
        protected long getThumbnailSize() {
            return thumbnailSize;
        }

        @Implementation
        protected MediaType getThumbnailType() {
            return thumbnailType;
        }

        @Implementation
        protected HashMap<Integer, String> getMetaData() {
            return new HashMap<>(metaData);
        }

        @Implementation
        protected FileTransferInfo.Tech getTech() {
            return tech;
        }
    }

    /** A transfer being described: its values go to the transfer it builds. */
    @Implements(FileTransferInfo.Builder.class)
    public static class Builder {
        private final Info values = new Info();

        @Implementation
        protected void setPeer(URI peer) {
            values.peer = peer;
        }

        @Implementation
        protected void setFrom(URI from) {
            values.from = from;
        }

        @Implementation
        protected void setFilePath(FileStorePath path) {
            values.path = path;
        }

        @Implementation
        protected void setFileSize(long size) {
            values.size = size;
        }

        @Implementation
        protected void setFileType(MediaType type) {
            values.type = type;
        }

        @Implementation
        protected void setState(FileTransferInfo.State state) {
            values.state = state;
        }

        @Implementation
        protected void setIncoming(boolean incoming) {
            values.incoming = incoming;
        }

        @Implementation
        protected void setThumbnailPath(FileStorePath path) {
            values.thumbnailPath = path;
        }

        @Implementation
        protected void setThumbnailSize(long size) {
            values.thumbnailSize = size;
        }

        @Implementation
        protected void setThumbnailType(MediaType type) {
            values.thumbnailType = type;
        }

        @Implementation
        protected void setMetaData(HashMap<Integer, String> metaData) {
            values.metaData = metaData == null ? new HashMap<>() : new HashMap<>(metaData);
        }

        @Implementation
        protected void setTech(FileTransferInfo.Tech tech) {
            values.tech = tech;
        }

        @Implementation
        protected FileTransferInfo build() {
            FileTransferInfo info = new FileTransferInfo();
            Info built = Shadow.extract(info);
            built.peer = values.peer;
            built.from = values.from;
            built.path = values.path;
            built.size = values.size;
            built.type = values.type;
            built.state = values.state;
            built.incoming = values.incoming;
            built.thumbnailPath = values.thumbnailPath;
            built.thumbnailSize = values.thumbnailSize;
            built.thumbnailType = values.thumbnailType;
            built.metaData = new HashMap<>(values.metaData);
            built.tech = values.tech;
            return info;
        }
    }

    /**
     * A broadcast's file transfers: a file sent to a broadcast is kept and told as one sent to its
     * conversation (its URI); one sent to participants only goes to their kept broadcast, or a new one.
     */
    @Implements(BroadcastAPI.class)
    public static class Broadcasts {
        @Implementation
        protected void sendFile(BroadcastAPI.FileCallback callback, Set<URI> participants, FileData data,
                FileTransferInfo.Tech tech, String description) {
            sendFile(callback, broadcast(participants), participants, data, tech, description);
        }

        /** The URI of the kept broadcast with just these participants, else of a new one (ChatStandIn's). */
        static URI broadcast(Set<URI> participants) {
            GroupChatInfo.GroupChatType type = GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST;
            GroupChatInfo kept = ChatStandIn.kept(type, participants);
            return (kept != null ? kept : ChatStandIn.keepGroup(type, participants, "", null)).m_uri;
        }

        @Implementation
        protected void sendFile(BroadcastAPI.FileCallback callback, URI group, Set<URI> participants, FileData data,
                FileTransferInfo.Tech tech, String description) {
            new Conversation().sendFile(callback == null ? null : callback::onFile, group, data, tech);
        }
    }

    /** The conversation's file transfers. */
    @Implements(ConversationAPI.class)
    public static class Conversation {
        /**
         * A sent file becomes an outgoing transfer with its thumbnail and extra data, handed back
         * from the engine's thread.
         */
        @Implementation
        protected void sendFile(ConversationAPI.FileCallback callback, URI uri, FileData data, FileTransferInfo.Tech tech) {
            FileTransferInfo.Builder builder = new FileTransferInfo.Builder();
            builder.setPeer(uri);
            builder.setFilePath(data.getFilePath());
            builder.setFileSize(data.getFileSize());
            builder.setFileType(data.getFileMediaType());
            builder.setThumbnailPath(data.getThumbPath());
            builder.setThumbnailSize(data.getThumbSize());
            builder.setThumbnailType(data.getThumbMediaType());
            HashMap<Integer, String> metaData = new HashMap<>();
            if (data.getExtraData() != null) {
                metaData.put(FileTransferInfo.EXTRA_DATA, data.getExtraData());
            }
            builder.setMetaData(metaData);
            builder.setTech(tech);
            builder.setState(FileTransferInfo.State.FT_STATE_TRANSFER_QUEUE);
            FileTransferInfo info = keep(builder);
            HistoryEntry entry = entry(info);
            COMLibApp.post(() -> {
                if (callback != null) {
                    callback.onFile(info);
                }
                ChatStandIn.tell(HistoryAPI.EventEntriesChangedCallback.class, uri,
                        l -> l.onEventEntriesChanged(new ArrayList<>(List.of(entry)), new ArrayList<>(), new ArrayList<>()));
            });
        }

        @Implementation
        protected void getFileTransferInfo(ConversationAPI.FileCallback callback, int id) {
            FileTransferInfo info = TRANSFERS.get(id);
            COMLibApp.post(() -> callback.onFile(info));
        }

        /** The download is asked for: the transfer is connecting, and the request is taken. */
        @Implementation
        protected void acceptFile(int id, FileStorePath path, ConversationAPI.AcceptResumeCompletionCallback callback) {
            FileTransferInfo info = TRANSFERS.get(id);
            if (info != null) {
                ((Info) Shadow.extract(info)).state = FileTransferInfo.State.FT_STATE_CONNECTING;
            }
            if (callback != null) {
                COMLibApp.post(() -> callback.onAcceptResumeCompletionCallback(info != null, id));
            }
        }

        @Implementation
        protected EventSubscription subscribeIncomingFileTransferEvent(ConversationAPI.EventFileTransferIncomingCallback callback) {
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected EventSubscription subscribeFileTransferChangedEvent(ConversationAPI.EventFileTransferChangedCallback callback) {
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected EventSubscription subscribeFileTransferStateChangedEvent(ConversationAPI.EventFileTransferStateChangedCallback callback) {
            return EngineStandIn.subscribe(callback);
        }
    }

    /** The transfers, as entries of their chats' history (ChatStandIn filters them as it does its messages). */
    static List<HistoryEntry> entries() {
        List<HistoryEntry> entries = new ArrayList<>();
        TRANSFERS.values().forEach(info -> entries.add(entry(info)));
        return entries;
    }

    /** The transfers of these history entries are deleted. */
    static void delete(List<HistoryID> ids) {
        TRANSFERS.values().removeIf(info -> ids.contains(new HistoryID(HistoryDefinitions.HISTORY_ENTRY_FILE_TRANSFER, info.getId())));
    }

    /** A transfer as an entry of the chat's history: a group chat's (a kept group's) is a group chat entry. */
    private static HistoryEntry entry(FileTransferInfo info) {
        return new HistoryEntryData<>(new HistoryEntryData<>(info.getPeer(),
                new HistoryID(HistoryDefinitions.HISTORY_ENTRY_FILE_TRANSFER, info.getId()), ChatStandIn.group(info.getPeer()) != null,
                ((Info) Shadow.extract(info)).position, info.getTimestamp()), info);
    }
}
