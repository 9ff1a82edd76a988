/*
 * Keeps a group chat screen's header provider in step with the messaging library for one chatUri.
 * resumeSession subscribes to message-added and message-updated events filtered to that URI and
 * registers with GroupChatInfoCache; pauseSession undoes those three registrations. Message events
 * are wrapped in UiChatMessage and forwarded only when a provider is set. Cache changes and sync
 * results all end in updateGroupChatInfo. prepareTextMessageAndSend applies the SMS policy and GSM
 * character checks before handing the send to the slot chooser.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.GroupChatAPI;

import java.util.List;

/**
 * Relays group chat message events for chatUri to the header provider and receives group info sync
 * results.
 */
public final class GroupChatController extends BaseChatSession
implements GroupChatAPI.EventGroupChatMessageAddedCallback, GroupChatAPI.EventGroupChatMessageUpdatedCallback, SyncCallback,
        GroupChatListener {

    /**
     * chatUri, headerProvider and logTag used throughout come from BaseChatSession through this
     * constructor.
     */
    public GroupChatController(ChatHeaderProvider chatHeaderProvider, URI uri) {
        super(chatHeaderProvider, uri);
    }

    @Override
    public void refresh() {
        // Only asks for group info here; the message event subscriptions are made in
        // resumeSession.
        GroupChatInfoCache.getInstance().requestGroupChatInfo(chatUri, new GroupChatInfoCallback(this));
    }

    /**
     * Empty body, so participant alias changes forwarded from onGroupChatParticipantAliasChanged
     * have no effect in this class.
     */
    @Override
    @WorkerThread
    public void onWorkerData(@NonNull GroupParticipant participant) { }

    @Override
    public void pauseSession() {
        final String logTag = this.logTag;
        UiLog.debug(logTag, "pause", "pauseGroup. chatUri=" + chatUri);
        // These calls undo exactly what resumeSession registers, so the two methods must change
        // together.
        COMLibApp.comLibInstance().apis().groupChat().unsubscribeFilteredEventGroupChatMessageAdded(this);
        COMLibApp.comLibInstance().apis().groupChat().unsubscribeFilteredEventGroupChatMessageUpdated(this);
        GroupChatInfoCache.getInstance().removeListener(this);
    }

    @Override
    public void resumeSession() {
        UiLog.debug(logTag, "resume", "resumeGroup. chatUri=" + chatUri);
        COMLibApp.comLibInstance().apis()
                 .groupChat().subscribeFilteredEventGroupChatMessageAdded(this, chatUri);
        COMLibApp.comLibInstance().apis()
                 .groupChat().subscribeFilteredEventGroupChatMessageUpdated(this, chatUri);
        GroupChatInfoCache.getInstance().registerUriListener(chatUri, this);
        // lastEventTime is reset to 0 on every resume, after the subscriptions and the cache
        // listener are in place.
        lastEventTime = 0L;
    }

    @Override
    public void prepareTextMessageAndSend(@Nullable final URI legacyURI,
                                   @NonNull final String message,
                                   final boolean enableSMS,
                                   @Nullable final MediaType mediaType,
                                   final int slotId,
                                   @NonNull final List<URI> participants,
                                   @Nullable final MessageSendResultCallback callback) {
        // A null legacyURI is handled like an empty message: only a warning is logged, nothing is
        // sent and callback is never called.
        if (TextUtils.isEmpty(message) || legacyURI == null) {
            UiLog.warn(logTag, "prepareTextMessageAndSend", "sendTextMessage. Empty message. Discarding.");
        } else {
            ChatHeaderProvider provider = headerProvider;
            // When isSmsPolicyAllowed returns true, nothing is sent; the provider, if set, is only
            // asked to refresh its UI. With no provider, the policy check receives a null
            // activity.
            if (ChatUtils.isSmsPolicyAllowed(provider == null ? null : provider.getActivity(), enableSMS)) {
                ChatHeaderProvider currentProvider = headerProvider;
                if (currentProvider != null) {
                    currentProvider.refreshUi();
                }
            } else {
                // Any difference between convertedString and message means the text holds
                // characters that the GSM conversion changes.
                final String convertedString = ChatUtils.convertToGsmIfNeeded(message, enableSMS);
                UiLog.debug(logTag, "prepareTextMessageAndSend",
                        "sendTextMessage. Normalizing the data. convertedString=" + convertedString + "; message=" + message);
                if (!convertedString.equals(message)) {
                    // There are some unsupported chars on the string. Asking the user what to do
                    UiLog.debug(logTag, "prepareTextMessageAndSend",
                            "sendTextMessage. There are some unsupported chars. Asking the user what to do.");
                    // The dialog is given a callback that calls this method again with the same
                    // arguments, so every check is repeated on that call. This call returns
                    // without sending anything.
                    ChatUtils.showUnsupportedCharsDialog(() ->
                            prepareTextMessageAndSend(legacyURI, message, enableSMS, mediaType, slotId, participants, callback)
                    );
                    return;
                }
                // At this point convertedString equals message. The SlotCallback decides what
                // happens next: onSlotResolved sends through sendAsMms with the resolved uri and
                // progress, and onNoSlot is where callback.onSuccess is invoked.
                ChatUtils.setSlotAndNotify(legacyURI, enableSMS, slotId, new SlotCallback() {
                    @Override
                    public void onSlotResolved(URI uri, int progress) {
                        UiLog.debug(logTag, "sendMessage", "uri=" + uri);
                        // A send happens on each onSlotResolved call; success is reported once, in
                        // onNoSlot.
                        sendAsMms(uri, message, callback, progress);
                    }

                    @Override
                    public void onNoSlot() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getChatType() {
        return 6;
    }

    @Override
    public void onEventGroupChatMessageAdded(URI groupChat, GroupChatMessage message) {
        final String logTag = this.logTag;
        UiLog.debug(logTag, "onEventGroupChatMessageAdded", "uri=" + groupChat + " | " + DebugStrings.groupChatMessageToString(message));
        // Messages in muted chats are dropped before reaching the provider; the update handler
        // below has no such check.
        if (ConversationRegistry.getInstance().isChatMuted(groupChat)) {
            return;
        }
        UiChatMessage uiMessage = new UiChatMessage(message, "");
        ChatHeaderProvider provider = headerProvider;
        if (provider != null) {
            provider.onMessageInserted(uiMessage);
        }
    }

    @Override
    public void onEventGroupChatMessageUpdated(URI groupChat,
                                               GroupChatMessage message) {
        final String logTag = this.logTag;
        UiLog.debug(logTag, "onEventGroupChatMessageUpdated", "uri=" + groupChat + " | " + DebugStrings.groupChatMessageToString(message));
        UiChatMessage uiMessage = new UiChatMessage(message, "");
        ChatHeaderProvider provider = headerProvider;
        if (provider != null) {
            // Updated messages reach the provider through onMessageDeleted, with a UiChatMessage
            // built the same way as for added messages.
            provider.onMessageDeleted(uiMessage);
        }
    }

    /**
     * GroupChatInfoCache (where resumeSession registers this controller) reports a changed group
     * through GroupChatListener; it is the same event as the sync result.
     */
    @Override
    public void onGroupChatInfoChanged(GroupChatData groupChatData) {
        onSyncComplete(groupChatData);
    }

    /**
     * A participant's alias changed in the cache: handled like a participant of the sync data.
     */
    @Override
    public void onGroupChatParticipantAliasChanged(GroupParticipant participant) {
        onWorkerData(participant);
    }

    @Override
    public void onSyncComplete(GroupChatData gcInfo) {
        final String logTag = this.logTag;
        UiLog.debug(logTag, "onGroupChatInfoChanged", "gcInfo=" + gcInfo);
        // The log names onGroupChatInfoChanged because that listener path also ends here;
        // updateGroupChatInfo is inherited.
        updateGroupChatInfo(gcInfo);
    }
}
