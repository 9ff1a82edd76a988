package unnamed;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.api.BroadcastAPI;

/**
 * Hands the participants of a loaded broadcast message to the listener, as BroadcastParticipantsCallback
 * does for files.
 */
public final class GroupChatMessageListener implements BroadcastAPI.MessageCallback {
    public final ParticipantUrisCallback listener;
    public final boolean includeSelf;

    public GroupChatMessageListener(final ParticipantUrisCallback listener, final boolean includeSelf) {
        this.listener = listener;
        this.includeSelf = includeSelf;
    }

    @Override
    public final void onMessage(final GroupChatMessage message) {
        // For failed messages every participant is reported unfiltered; otherwise
        // filterParticipants applies with includeSelf.
        if (message.getState() == ChatMessage.State.STATE_FAILED) {
            this.listener.onUrisFetched(message.getParticipantsStates().keySet());
            return;
        }
        this.listener.onUrisFetched(ParticipantUtils.filterParticipants(message.getParticipantsStates(), this.includeSelf));
    }
}
