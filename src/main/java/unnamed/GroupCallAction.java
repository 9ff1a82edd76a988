package unnamed;

import com.dortatra.wcl.URI;

import java.util.List;

/**
 * Starts the group voice call of a group chat again once the voice call checks let it through.
 */
public final class GroupCallAction implements Runnable {
    public final GroupChatFragment fragment;
    public final List<URI> participants;
    public final int maxParticipants;
    public final String subject;

    public GroupCallAction(GroupChatFragment fragment, List<URI> participants, int maxParticipants, String subject) {
        this.fragment = fragment;
        this.participants = participants;
        this.maxParticipants = maxParticipants;
        this.subject = subject;
    }

    @Override
    public void run() {
        fragment.startConferenceCall(participants, subject, maxParticipants);
    }
}
