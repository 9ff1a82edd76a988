package unnamed;

import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.api.SessionAPI;

/**
 * Registration callback for a group chat's details screen that recomputes whether participants may
 * be added.
 */
public final class ParticipantRegistrationCallback implements SessionAPI.EventRegistrationCallback {

    public final GroupParticipantsInviteAction owner;

    public ParticipantRegistrationCallback(GroupParticipantsInviteAction owner) {
        this.owner = owner;
    }

    @Override
    public void onEventRegistration(Session.SessionState state, Session.SessionRegistrationError error, int messageId, int customData) {
        GroupParticipantsInviteAction closure = owner;
        GroupChatDetailsFragment detailsFragment = closure.fragment;
        // Adding participants is allowed only while the group chat is open and RCS is enabled; any
        // other case leaves it disabled.
        boolean enabled = false;
        if (!detailsFragment.isGroupChatClosed()) {
            ControlManagerImpl instance = (ControlManagerImpl) ControlManager.getInstance();
            if (instance.isRegistered()) {
                enabled = true;
            }
        }
        closure.enabled = enabled;
        // The owner's flag and the adapter item are set to the same value, so the two stay in step
        // before the list is refreshed on the UI thread.
        detailsFragment.adapter.findItem("add_participant").enabled = enabled;
        detailsFragment.runOnUiThread(new ListRunnable(detailsFragment, 2));
    }
}
