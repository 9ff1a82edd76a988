package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.GroupChatAPI;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Receives the engine's answer to a group chat participants invite and hands it to the screen's
 * InviteCallback, held weakly so a closed screen is not kept alive; a screen already gone gets
 * nothing.
 */
public final class InviteParticipantsResultCallback implements GroupChatAPI.GroupChatParticipantActionCallback {
    public final List<URI> participants;
    public final WeakReference<InviteCallback> callbackRef;

    public InviteParticipantsResultCallback(List<URI> participants, WeakReference<InviteCallback> callbackRef) {
        this.participants = participants;
        this.callbackRef = callbackRef;
    }

    @Override
    public final void onGroupChatParticipantAction(boolean success) {
        UiLog.debug("ChatControllerUtils", "inviteGroupChatParticipants.inviteParticipants",
                "success=" + success + ", participants=" + participants);
        InviteCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onInviteResult(success);
        }
    }
}
