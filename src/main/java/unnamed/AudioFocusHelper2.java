package unnamed;

import android.media.AudioFocusRequest;

public final class AudioFocusHelper2 {
    public static AudioFocusRequest.Builder applyNoPauseWhenDucked(final AudioFocusRequest.Builder builder) {
        // With false, playback is not paused when ducked, so volume lowering is left to the
        // system.
        return builder.setWillPauseWhenDucked(false);
    }
}
