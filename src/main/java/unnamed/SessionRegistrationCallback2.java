/*
 * Marks the details action item available only while the session is registered, then refreshes the
 * leave_gc action on the fragment.
 */
package unnamed;

import com.dortatra.wcl.Session;
import com.dortatra.wcl.api.SessionAPI;

/**
 * Updates the item's availability from the session registration state
 * and refreshes the leave-group action.
 */
public final class SessionRegistrationCallback2 implements SessionAPI.EventRegistrationCallback {

    public final ChatDetailsActionItem owner;

    public final ResultForwardingFragment session;

    public SessionRegistrationCallback2(ChatDetailsActionItem component, ResultForwardingFragment f) {
        owner = component;
        session = f;
    }

    @Override
    public final void onEventRegistration(Session.SessionState state,
                                          Session.SessionRegistrationError unused,
                                          int unused_2,
                                          int unused_3) {
        owner.getClass();

        // REG_STATE_REGISTERED gives true, and every other state gives false. The error and both
        // ints are ignored.
        owner.available = Session.SessionState.REG_STATE_REGISTERED == state;
        ResultForwardingFragment token = session;

        // The refresh runs on every event, whether or not availability changed.
        ChatActionRefresher.refreshAction(token, "leave_gc");
    }
}
