/*
 * Reacts to session event registration by recomputing whether the add-participant action is
 * enabled and then rebinding that row in the group chat details list.
 */
package unnamed;

import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.api.SessionAPI;

public final class ParticipantRegistrationCallback implements SessionAPI.EventRegistrationCallback {

    public final GroupParticipantsInviteAction owner;

    public ParticipantRegistrationCallback(GroupParticipantsInviteAction owner) {
        this.owner = owner;
    }

    @Override
    public void onEventRegistration(Session.SessionState state, Session.SessionRegistrationError error, int messageId, int customData) {
        GroupParticipantsInviteAction closure = owner;
        GroupChatDetailsFragment detailsFragment = closure.fragment;
        // Enabled only when the group chat is open and the control manager is registered; the
        // state, error and ids passed in are not consulted.
        boolean enabled = false;
        if (!detailsFragment.isGroupChatClosed()) {
            ControlManagerImpl instance = ControlManager.getInstance();
            if (instance.isRegistered()) {
                enabled = true;
            }
        }
        closure.enabled = enabled;
        // The add_participant row reads its enabled state from this owner (its callbacks), so only
        // the row is rebound, on the UI thread.
        detailsFragment.runOnUiThread(() -> {
            SettingsListAdapter adapter = detailsFragment.adapter;
            if (adapter != null) {
                // A missing row makes indexOf return -1, which skips the notify; a null adapter
                // skips it too.
                int position = adapter.items.indexOf(adapter.findItemById("add_participant"));
                if (position >= 0) {
                    adapter.notifyItemChangedSafely(position);
                }
            }
        });
    }
}
