package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Parameters of a group chat action entry, read with Gson from the entry's JSON action params
 * (ConversationAction.getActionParams), e.g. {"initiator":"sip:...","participants":["tel:..."],
 * "status":"..."}. Absent fields stay null.
 */
public final class ActionParams {

    @Nullable
    private String initiator;

    @Nullable
    private List<String> participants;

    @Nullable
    private String status;

    /** Who performed the action (a URI string). */
    @Nullable
    public String getInitiator() {
        return initiator;
    }

    /** The participants the action applies to (URI strings). */
    @Nullable
    public List<String> getParticipants() {
        return participants;
    }

    /** The alias function status of an alias action: "on", "off" or "none". */
    @Nullable
    public String getStatus() {
        return status;
    }
}
