package unnamed;

import androidx.annotation.NonNull;

/**
 * Reports whether a state can start or is active and lets callers request a state asynchronously.
 */
public interface StateController {

    boolean canStart();

    boolean isActive();

    /**
     * Return if the state is enabled.
     */
    boolean isStateEnabled(@SpeakerModes.State int state);

    /**
     * Request a specific state.
     *
     * @param listener - listener to be notified.
     */
    void requestState(boolean enable, @NonNull SpeakerStateListener listener);
}
