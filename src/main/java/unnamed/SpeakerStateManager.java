package unnamed;

import androidx.annotation.NonNull;

/**
 * The speaker state of the ongoing call screen; the same route and listeners as {@link CallStateChecker}.
 */
public final class SpeakerStateManager {

    private SpeakerStateManager() {
    }

    @NonNull
    public static CallStateChecker.SoundRoute getState(int state) {
        return CallStateChecker.forState(state);
    }

    public static void addListener(@NonNull SpeakerStateListener listener) {
        CallStateChecker.addSpeakerListener(listener);
    }

    public static void removeListener(@NonNull SpeakerStateListener listener) {
        CallStateChecker.removeSpeakerListener(listener);
    }
}
