/*
 * Keeps the new group's subject, description, participants and type until a group is selected. It
 * then posts a ForwardRunnable with those values and the selected group to the owner's UI thread,
 * but only if the owner fragment is still alive; dismissal only writes a debug log.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for the creation of a new group MMS chat.
 */
public final class GroupChatCreationCallback implements SelectionListener {
    public final GroupMmsChatFragment owner;
    public final String subject;
    public final String description;
    @SuppressWarnings("rawtypes")
    public final List participants;
    public final int type;

    public GroupChatCreationCallback(int type, GroupMmsChatFragment owner, String subject, String description, @SuppressWarnings("rawtypes") ArrayList participants) {
        this.owner = owner;
        this.subject = subject;
        this.description = description;
        this.participants = participants;
        this.type = type;
    }

    @Override
    public final void onItemSelected(GroupChatData groupChatData) {
        ResultForwardingFragment owner = this.owner;
        // Returning here means nothing is posted for a fragment that is already gone.
        if (!FragmentUtils.isFragmentAlive(owner)) {
            return;
        }
        owner.runOnUiThread(new ForwardRunnable(this, groupChatData, subject, description, participants, type));
    }

    @Override
    public final void onDismissed() {
        UiLog.debug(owner.logTag, "startNewGroupMms.onGroupChatCreationCanceled", "Group chat creation canceled");
    }
}
