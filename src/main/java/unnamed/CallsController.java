package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

import java.util.List;

/**
 * Places the calls that the app starts.
 *
 * @see com.lanretix.android.cmail.calls.CallsManager#getInstance()
 */
public interface CallsController {
    /**
     * Starts the call of the params; 0 when it started.
     */
    int dial(@NonNull StartCallParams params);

    /**
     * The current calls, kept from the engine's call events; the first one is the current call.
     */
    @NonNull
    List<Call2> getCalls();

    /**
     * Hangs up the call.
     */
    void hangup(@NonNull Call2 call);

    /**
     * Puts the call on hold (true) or takes it off hold (false).
     */
    void setHold(@NonNull Call2 call, boolean hold);

    /**
     * Answers the ringing call as the given answer type.
     */
    void answer(@NonNull Call2 call, @NonNull CallDefinitions.AnswerCallType answerCallType);

    /**
     * Rejects the ringing call.
     */
    void reject(@NonNull Call2 call);

    /**
     * Silences the ringtone and vibration of the ringing call.
     */
    void muteRingtone(@NonNull Call2 call);

    /**
     * Stops delivering the call events (headset, contacts) to the listener.
     */
    void unsetCallListener(@NonNull CallEventsListener listener);

    /**
     * Stops delivering the call's data usage updates to the listener.
     */
    void removeDataUsageListener(@NonNull CallEventsListener listener);

    /**
     * The IP video call capability of the URI: the video flags of
     * {@link CallActionHelper#getCallCapabilities} (4 enriched IP video, 256 plain IP video), 0 when
     * the URI can't take an IP video call.
     */
    int getSupportedImVideoCallFeatureForCallUri(@NonNull URI uri);
}
