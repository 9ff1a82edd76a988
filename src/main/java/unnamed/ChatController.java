package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BroadcastAPI;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Chat session of a broadcast conversation: the texts of the input form go to the broadcast
 * participants once the group info is known (BroadcastMessageSender), the SMS-to-MMS conversion
 * answer completes such a send, failed entries are sent again to the participants they failed for,
 * and message updates and group info changes of chatUri reach the screen.
 */
public final class ChatController extends BaseChatSession
        implements BroadcastAPI.EventMessageUpdatedCallback, GroupChatListener {

    /**
     * Callbacks of sends that wait for the user's conversion answer, keyed by operation id (the
     * callback's hash code, see BroadcastMessageSender).
     */
    public final SparseArray<MessageSendResultCallback> operationCallbacks = new SparseArray<>();

    @Nullable
    public EventSubscription messageSubscription;

    public ChatController(ChatHeaderProvider chatHeaderProvider, URI uri) {
        super(chatHeaderProvider, uri);
    }

    /**
     * Broadcast chats are chat type 5 (the type BroadcastChatRecipientHandler routes with several
     * participants).
     */
    @Override
    public int getChatType() {
        return 5;
    }

    @Override
    public void resumeSession() {
        UiLog.debug(logTag, "resume", "resumeBroadcast. chatUri=" + chatUri);
        // pauseSession undoes exactly these registrations, so the two methods change together.
        messageSubscription = COMLibApp.comLibInstance().apis().broadcast()
                .subscribeFilteredEventMessageUpdated(this, chatUri);
        GroupChatInfoCache.getInstance().registerUriListener(chatUri, this);
        // Cleared on every resume.
        lastEventTime = 0L;
    }

    @Override
    public void pauseSession() {
        UiLog.debug(logTag, "pause", "pauseBroadcast. chatUri=" + chatUri);
        RxUtils.unsubscribeBroadcast(messageSubscription);
        messageSubscription = null;
        GroupChatInfoCache.getInstance().removeListener(this);
    }

    /**
     * Asks for the broadcast's group info again; the answer reaches the screen through
     * updateGroupChatInfo.
     */
    @Override
    public void refresh() {
        GroupChatInfoCache.getInstance().requestGroupChatInfo(chatUri, new GroupChatInfoListener(this));
    }

    /**
     * The participants come from the group info, so the send waits for it; an empty text is only
     * logged.
     */
    @Override
    public void prepareTextMessageAndSend(@Nullable URI uri, String message, boolean sendAsSms,
                                          @Nullable MediaType mediaType, int simSlotId,
                                          @NonNull List<URI> mentionUris,
                                          @Nullable MessageSendResultCallback callback) {
        if (TextUtils.isEmpty(message) || chatUri == null) {
            UiLog.warn(logTag, "prepareTextMessageAndSend", "sendTextMessage. Empty message. Discarding.");
            return;
        }
        MediaType type = mediaType != null ? mediaType : ChatUtils.createPlainTextMediaType();
        GroupChatInfoCache.getInstance().requestGroupChatInfo(chatUri,
                new BroadcastMessageSender(this, message, type, simSlotId, callback));
    }

    /**
     * The user's answer to the conversion dialog that BroadcastMessageSender asked for: 1 sends
     * with every available tech, any other answer sends without MMS (bit 4 cleared), as the
     * sender does for a stored choice.
     */
    @Override
    public void applySmsConversionChoice(int handlerId, @NonNull TypedBundle data) {
        Integer availableTech = data.getSerializable("com.lanretix.android.cmail.CHAT_BROADCAST_TECH_AVAILABLE");
        HashSet<URI> participants = data.getSerializable("com.lanretix.android.cmail.CHAT_BROADCAST_PARTICIPANTS");
        String message = data.getSerializable("com.lanretix.android.cmail.MESSAGE");
        Integer simSlot = data.getSerializable("com.lanretix.android.cmail.SIM_SLOT_ID");
        String contentType = data.getSerializable("com.lanretix.android.cmail.MIME_TYPE");
        MessageSendResultCallback callback = null;
        if (data.containsKey("com.lanretix.android.cmail.CHAT_TEXT_SENT_OPERATION_ID")) {
            Integer operationId = data.getSerializable("com.lanretix.android.cmail.CHAT_TEXT_SENT_OPERATION_ID");
            // A callback is taken once; a second answer for the same operation finds none.
            callback = operationCallbacks.get(operationId);
            operationCallbacks.remove(operationId);
        }
        int tech = availableTech;
        if (handlerId != 1) {
            if (handlerId == 2) {
                UiLog.error(logTag, "handleBroadcastConvertMessage", "invalid convert option selected");
            }
            tech &= ~4;
        }
        UiLog.debug(logTag, "handleBroadcastConvertMessage", "option=" + handlerId + " tech=" + tech);
        BroadcastSender.deliverForFeatures(participants, tech, simSlot,
                new MessageSendCallback(this, message, new MediaType(contentType), callback));
    }

    /**
     * Sends a failed broadcast file again to the participants it failed for; sendAsSms converts
     * them to SMS first.
     */
    public void resendBroadcastFile(@NonNull final FileTransferInfo file, boolean sendAsSms) {
        UiLog.debug(logTag, "resendBroadcastFile", "id=" + file.getId() + " sendAsSms=" + sendAsSms);
        deliverToResendParticipants(file.getParticipantsStates(), sendAsSms, new BroadcastSender.UriCallbackAdapter() {
            @Override
            public void onUrisReady(HashSet<URI> uris) {
                FeatureGate2.broadcastApi().resendFile(file.getId(), uris);
            }
        });
    }

    /**
     * As resendBroadcastFile, for a shared location.
     */
    public void resendBroadcastLocation(@NonNull final FileTransferInfo location, boolean sendAsSms) {
        resendLocationTo(getResendParticipants(location.getParticipantsStates()), location, sendAsSms);
    }

    /**
     * Sends a broadcast location again to the given participants (LocationResendTask, once the
     * location's participants are loaded); sendAsSms converts them to SMS first.
     */
    public void resendLocationTo(@NonNull Set<URI> uris, @NonNull final FileTransferInfo location, boolean sendAsSms) {
        UiLog.debug(logTag, "resendBroadcastLocation", "id=" + location.getId() + " sendAsSms=" + sendAsSms);
        deliverTo(uris, sendAsSms, new BroadcastSender.UriCallbackAdapter() {
            @Override
            public void onUrisReady(HashSet<URI> converted) {
                FeatureGate2.broadcastApi().resendLocation(location.getId(), converted);
            }
        });
    }

    /**
     * Sends a failed broadcast text again to the participants it failed for, by its message id
     * (GroupChatResendTask).
     */
    public void resendBroadcastChatMessage(@NonNull GroupChatMessage message, boolean sendAsSms) {
        UiLog.debug(logTag, "resendBroadcastChatMessage", "id=" + message.getId() + " sendAsSms=" + sendAsSms);
        final UriSetListener task = new GroupChatResendTask(this, message, false);
        deliverToResendParticipants(message.getParticipantsStates(), sendAsSms, new BroadcastSender.UriCallbackAdapter() {
            @Override
            public void onUrisReady(HashSet<URI> uris) {
                task.onUrisReceived(uris);
            }
        });
    }

    /**
     * The participants an entry failed for (those not delivered when none is marked failed), in
     * the SMS schema when sendAsSms is set (the user may be asked for a SIM slot), else in the
     * chat schema.
     */
    private void deliverToResendParticipants(@NonNull Map<URI, ?> states, boolean sendAsSms,
                                             @NonNull BroadcastSender.SendCallback callback) {
        deliverTo(getResendParticipants(states), sendAsSms, callback);
    }

    @NonNull
    private static Set<URI> getResendParticipants(@NonNull Map<URI, ?> states) {
        Set<URI> uris = ParticipantUtils.getMatching(states, true, true);
        if (uris.isEmpty()) {
            uris = ParticipantUtils.filterParticipants(states, true);
        }
        return uris;
    }

    private static void deliverTo(@NonNull Set<URI> uris, boolean sendAsSms, @NonNull BroadcastSender.SendCallback callback) {
        BroadcastSender.deliverUris(uris, -1, sendAsSms ? URI.Schema.SCHEMA_SMS : URI.Schema.SCHEMA_OTHER, callback);
    }

    @Override
    @WorkerThread
    public void onEventMessageUpdated(GroupChatMessage message) {
        UiLog.debug(logTag, "onEventMessageUpdated", DebugStrings.groupChatMessageToString(message));
        ChatHeaderProvider provider = headerProvider;
        if (provider != null) {
            provider.onMessageUpdated(new UiChatMessage(message, ""));
        }
    }

    @Override
    @WorkerThread
    public void onGroupChatInfoChanged(GroupChatData groupChatData) {
        UiLog.debug(logTag, "onGroupChatInfoChanged", "gcInfo=" + groupChatData);
        if (groupChatData != null) {
            updateGroupChatInfo(groupChatData);
        }
    }
}
