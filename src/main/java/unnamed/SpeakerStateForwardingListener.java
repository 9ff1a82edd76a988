/*
 * Forwards each speaker state change unchanged to CallStateChecker.updateSpeakerState.
 */
package unnamed;

public final class SpeakerStateForwardingListener implements SpeakerStateListener {
    @Override
    public final void onSpeakerStateChanged(boolean active) {
        CallStateChecker.updateSpeakerState(active);
    }
}
