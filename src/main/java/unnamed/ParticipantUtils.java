package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.GroupChatAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Group chat helpers: starting group chats and group MMS, updating a group chat's profile, and
 * picking participants of a broadcast entry by their delivery state.
 */
public final class ParticipantUtils {

    private static final String TAG = "ChatControllerUtils";

    private ParticipantUtils() {
    }

    /**
     * Starts a new RCS group chat in the background; the listener gets the new group chat.
     */
    public static void createGroupChat(Set<URI> participants, @Nullable String subject,
                                       @Nullable FileStorePath picture, @NonNull SelectionListener listener) {
        UiLog.debug(TAG, "startNewGroupChat", "participants=" + participants.size());
        SettingAction.submitTask(new WmcTask.TaskBuilder(TAG + ".startNewGroupChat")
                .setRunnable(new StartGroupChatTask(participants, subject, picture, listener)));
    }

    /**
     * Opens the group MMS of these participants: an existing one is reused, else one is created
     * on the SIM slot (-1: the user is asked for one).
     */
    public static void applySelection(int simSlotId, @NonNull SelectionListener listener, @NonNull Set<URI> participants) {
        UiLog.debug(TAG, "startGroupMmsChat", "simSlotId=" + simSlotId + " participants=" + participants.size());
        COMLibApp.comLibInstance().apis().groupChat().getGroupChatInfo(
                new GroupMmsChatCallback(simSlotId, listener, participants),
                GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS, participants);
    }

    /**
     * Changes the subject and/or the picture of a group chat; a null value leaves that part as
     * it is.
     */
    public static void updateGroupChat(@NonNull URI groupChatUri, @Nullable String subject, @Nullable FileStorePath picture) {
        int updated = GroupChatAPI.ProfileUpdatedInfo.NONE;
        if (subject != null) {
            updated |= GroupChatAPI.ProfileUpdatedInfo.SUBJECT;
        }
        FileStorePath savedPicture = null;
        if (picture != null) {
            updated |= GroupChatAPI.ProfileUpdatedInfo.PICTURE;
            savedPicture = ChatUtils.saveGroupChatPicture(picture);
        }
        UiLog.debug(TAG, "setGroupChatProfile", "uri=" + groupChatUri + " updated=" + updated);
        COMLibApp.comLibInstance().apis().groupChat().setProfile(
                new ChatProfileUpdater(picture, savedPicture), groupChatUri,
                subject != null ? subject.getBytes() : null, savedPicture, updated);
    }

    /**
     * The participants of a broadcast message or file whose copy has not been delivered yet (all
     * of them when pendingOnly is false).
     */
    @NonNull
    public static Set<URI> filterParticipants(@NonNull Map<URI, ?> states, boolean pendingOnly) {
        Set<URI> result = new HashSet<>();
        for (Map.Entry<URI, ?> entry : states.entrySet()) {
            if (!pendingOnly || !isDelivered(entry.getValue())) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    /**
     * As {@link #filterParticipants}, but for a failed entry only the participants it failed for.
     */
    @NonNull
    public static Set<URI> getMatching(@NonNull Map<URI, ?> states, boolean pendingOnly, boolean failed) {
        if (!failed) {
            return filterParticipants(states, pendingOnly);
        }
        Set<URI> result = new HashSet<>();
        for (Map.Entry<URI, ?> entry : states.entrySet()) {
            if (isFailed(entry.getValue())) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    private static boolean isDelivered(Object state) {
        if (state instanceof FileTransferInfo.ParticipantState) {
            FileTransferInfo.DispositionState disposition = ((FileTransferInfo.ParticipantState) state).getState();
            return disposition == FileTransferInfo.DispositionState.DISPOSITION_STATE_DELIVERED
                    || disposition == FileTransferInfo.DispositionState.DISPOSITION_STATE_DISPLAYED;
        }
        ChatMessage.State messageState = ((com.dortatra.wcl.GroupChatMessage.ParticipantState) state).getState();
        return messageState == ChatMessage.State.STATE_DELIVERED || messageState == ChatMessage.State.STATE_DISPLAYED;
    }

    private static boolean isFailed(Object state) {
        if (state instanceof FileTransferInfo.ParticipantState) {
            return ((FileTransferInfo.ParticipantState) state).getState() == FileTransferInfo.DispositionState.DISPOSITION_STATE_FAILED;
        }
        return ((com.dortatra.wcl.GroupChatMessage.ParticipantState) state).getState() == ChatMessage.State.STATE_FAILED;
    }
}
