/*
 * Revoke entries screen for a one-to-one chat. refreshEntries loads the chat's revoke entries
 * through RevokeManager and ends the screen for group chat URIs. registerListeners subscribes to
 * message, file transfer and location events filtered to chatUri, and unregisterListeners releases
 * all three. Each event is logged and passed to a task run on the UI thread. createEntry turns a
 * file transfer into an entry chosen by its media type and path.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.chats.revoke.RevokeManager;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.sdk.filestore.FileStore;

public final class SingleRevokeEntriesFragment
        extends BaseRevokeEntriesFragment
        implements ConversationAPI.EventMessageUpdatedCallback, ConversationAPI.EventFileTransferChangedCallback, ConversationAPI.EventLocationStateChangedCallback
{
    /**
     * The three subscriptions are set in registerListeners and released together in
     * unregisterListeners.
     */
    public EventSubscription messageSubscription;
    public EventSubscription fileTransferSubscription;
    public EventSubscription locationSubscription;

    public SingleRevokeEntriesFragment() {
        this.logTag = "SingleRevokeEntriesFragment";
    }

    /**
     * The image test runs first, so an image whose path looks like a video still becomes a preview
     * entry, using the sticker image path rather than the file path.
     */
    public static ChatEntry createEntry(@NonNull HistoryID id, @NonNull FileTransferInfo fileTransfer) {
        MimeType mimeType = MediaTypeUtils.fromMediaType(fileTransfer.getFileType());
        if (MediaTypeUtils.isImageMime(mimeType)) {
            String imagePath = StickerUtils.getStickerImagePath(fileTransfer);
            return new FileTransferPreviewEntry(id, fileTransfer.getHistoryTimestamp(), imagePath, mimeType, fileTransfer);
        }
        // The stored path is resolved to a full path, used both for the video test and for the
        // fallback entry.
        String path = FileStore.fullpath(fileTransfer.getFilePath());
        if (MediaTypeUtils.isVideoPath(path)) {
            // A video entry gets only id, timestamp and path, with no MIME type or transfer info.
            final FilePathEntry entry = new FilePathEntry(id, fileTransfer.getHistoryTimestamp());
            entry.filePath = path;
            return entry;
        }
        // Any other file gets a preview entry with the full path and its MIME type.
        return new FileTransferPreviewEntry(id, fileTransfer.getHistoryTimestamp(), path, mimeType, fileTransfer);
    }

    @Override
    public final void refreshEntries() {
        // Group chats are not handled here: the screen finishes when attached and nothing is
        // loaded.
        if (GroupChatUtils.isGroupChatURI(this.chatUri)) {
            this.finishIfAttached();
            return;
        }
        RevokeManager.getInstance().loadSingleChatRevokeEntries(this.chatUri, new EntryCallback(this));
    }

    @Override
    public final void registerListeners() {
        this.messageSubscription = PreferenceResetTask.conversationApi().subscribeFilteredEventMessageUpdated(this, this.chatUri);
        this.fileTransferSubscription = PreferenceResetTask.conversationApi().subscribeFilteredFileTransferChangedEvent(this, this.chatUri);
        this.locationSubscription = PreferenceResetTask.conversationApi().subscribeLocationStateChangedEventByURI(this, 3, this.chatUri);
    }

    @Override
    public final void unregisterListeners() {
        // All three subscriptions are released in one call.
        RxUtils.unsubscribeConversation(this.messageSubscription, this.fileTransferSubscription, this.locationSubscription);
    }

    @Override
    public final void onEventFileTransferChanged(@NonNull FileTransferInfo fileTransferInfo) {
        UiLog.debug(this.logTag, "onEventFileTransferChanged", DebugStrings.fileTransferInfoToString(fileTransferInfo));
        // Each callback forwards its data to a UI-thread task with its own type number (5, 3 and
        // 4) rather than touching views here.
        this.runOnUiThread(new RunnableTask6(5, this, fileTransferInfo));
    }

    @Override
    public final void onEventLocationStateChanged(int locationEvent, Location location) {
        UiLog.debug(this.logTag, "onEventLocationStateChanged", DebugStrings.wclLocationToString(location));
        this.runOnUiThread(new DispatchTask4(3, this, location));
    }

    @Override
    public final void onEventMessageUpdated(ChatMessage message) {
        UiLog.debug(this.logTag, "onEventMessageUpdated", DebugStrings.chatMessageToString(message));
        this.runOnUiThread(new ContactListTask(4, this, message));
    }
}
