package unnamed;

import com.lanretix.android.cmail.calls.ui.CallsLogFragment;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

import java.util.List;

/**
 * Starts the voice conference call of the calls log again once the voice call checks let it
 * through.
 */
public final class CallsLogConferenceCallRunnable implements Runnable {
    public final CallsLogFragment fragment;
    public final List<URI> participants;
    public final CallDefinitions.CallType callType;
    public final String subject;

    public CallsLogConferenceCallRunnable(CallsLogFragment fragment, List<URI> participants, CallDefinitions.CallType callType,
                                    String subject) {
        this.fragment = fragment;
        this.participants = participants;
        this.callType = callType;
        this.subject = subject;
    }

    @Override
    public void run() {
        fragment.startConferenceCall(participants, callType, subject);
    }
}
