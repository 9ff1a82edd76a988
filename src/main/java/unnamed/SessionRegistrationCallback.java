/*
 * Handles session registration events by recomputing whether a participant can be added to the
 * chat. The state, error and int arguments are not used. The flag is stored on the owner, applied
 * to the "add_participant" entry, and the details view is refreshed on the UI thread.
 */
package unnamed;

import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.api.SessionAPI;

public final class SessionRegistrationCallback
        implements SessionAPI.EventRegistrationCallback
{
    public final ChatDetailsHost owner;

    public SessionRegistrationCallback(ChatDetailsHost owner) {
        this.owner = owner;
    }

    @Override // com.dortatra.wcl.api.SessionAPI$EventRegistrationCallback
    public final void onEventRegistration(Session.SessionState state, Session.SessionRegistrationError error, int i, int j) {
        boolean result;
        SingleChatDetailsFragment owner = this.owner.fragment;
        // Both RCS fallback support for the chat URI and registration are required; if either is
        // missing the flag is false.
        if (!ChatUtils.isRcsFallbackSupported(this.owner.fragment.chatUri) || !ControlManager.getInstance().isRegistered()) {
            result = false;
        } else {
            result = true;
        }
        this.owner.canAddParticipant = result;
        EntryItem item = this.owner.fragment.adapter.findItem("add_participant");
        item.enabled = result;
        // Runs after the entry is updated, so the refresh (type 5) shows the new enabled state.
        owner.runOnUiThread(new DetailsRefreshRunnable(owner, 5));
    }
}
