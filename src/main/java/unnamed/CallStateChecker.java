package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The call sound route ("CallUtils.SoundUtils"): the speakerphone on the AudioManager, the routes
 * of the call states (see {@link Call2#getStatus()}) and the speaker listeners of the call screens.
 * The speakerphone is device-wide, so every call state shares it.
 */
public final class CallStateChecker {

    private static final CopyOnWriteArrayList<SpeakerStateListener> LISTENERS = new CopyOnWriteArrayList<>();

    private CallStateChecker() {
    }

    /**
     * The sound route of a call in the given state.
     */
    public static final class SoundRoute {
        private final int state;

        SoundRoute(int state) {
            this.state = state;
        }

        /** The call is connected (state 2). */
        public boolean isActive() {
            return state == 2;
        }

        /** The device has a loudspeaker to route the call to. */
        public boolean isSpeakerSupported() {
            return COMLibApp.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT);
        }

        public boolean isSpeakerOn() {
            return audioManager().isSpeakerphoneOn();
        }

        /** Switches the speakerphone and reports the resulting state to the listener. */
        public void setSpeakerOn(boolean on, @Nullable SpeakerStateListener listener) {
            audioManager().setSpeakerphoneOn(on);
            if (listener != null) {
                listener.onSpeakerStateChanged(audioManager().isSpeakerphoneOn());
            }
        }
    }

    @NonNull
    static AudioManager audioManager() {
        return (AudioManager) COMLibApp.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @NonNull
    public static SoundRoute forState(int state) {
        return new SoundRoute(state);
    }

    @NonNull
    public static SoundRoute getSoundRoute(int state) {
        return new SoundRoute(state);
    }

    @NonNull
    public static SoundRoute getController(int state) {
        return new SoundRoute(state);
    }

    public static boolean isSpeakerOn(int state) {
        return forState(state).isSpeakerOn();
    }

    public static boolean isSpeakerphoneOn(int state) {
        return forState(state).isSpeakerOn();
    }

    public static void addSpeakerListener(@NonNull SpeakerStateListener listener) {
        LISTENERS.addIfAbsent(listener);
    }

    public static void removeSpeakerListener(@NonNull SpeakerStateListener listener) {
        LISTENERS.remove(listener);
    }

    /** Tells every registered call screen the new speaker state. */
    public static void updateSpeakerState(boolean on) {
        for (SpeakerStateListener listener : LISTENERS) {
            listener.onSpeakerStateChanged(on);
        }
    }
}
