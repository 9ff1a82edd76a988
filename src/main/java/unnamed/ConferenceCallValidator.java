package unnamed;

import com.lanretix.android.cmail.calls.ui.CallsLogFragment;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

import java.util.List;

/**
 * Starts the video conference call of the calls log again once the video call checks let it
 * through.
 */
public final class ConferenceCallValidator implements Runnable {
    public final CallsLogFragment fragment;
    public final List<URI> participants;
    public final CallDefinitions.CallType callType;
    public final String subject;
    /**
     * The kind of call check that held the call back (1, the video call check).
     */
    public final int type;

    public ConferenceCallValidator(CallsLogFragment fragment, List<URI> participants, CallDefinitions.CallType callType,
                                   String subject, int type) {
        this.fragment = fragment;
        this.participants = participants;
        this.callType = callType;
        this.subject = subject;
        this.type = type;
    }

    @Override
    public void run() {
        fragment.startConferenceCall(participants, callType, subject);
    }
}
