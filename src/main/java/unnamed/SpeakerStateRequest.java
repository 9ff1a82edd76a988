package unnamed;

/**
 * A request to switch the loud speaker on or off: it carries the listener (a SpeakerStateListener)
 * that hears the speaker state once the audio route has changed.
 */
public final class SpeakerStateRequest {

    public final Object listener;

    public SpeakerStateRequest(Object listener) {
        this.listener = listener;
    }
}
