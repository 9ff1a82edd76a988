package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Audio Focus Request for compatibility
 */
public final class AudioFocusCompat {

  /**
   * Starts a request for full (not transient) focus, as the pre-26 path asks for.
   */
  public static AudioFocusRequest.Builder create() {
    return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
  }

  /**
   * The compat builder already is the platform builder, so it is handed on as it is.
   */
  public static AudioFocusRequest.Builder toPlatform(final AudioFocusRequest.Builder builder) {
    return builder;
  }

  public static int abandon(final AudioManager audioManager, final AudioFocusRequest request) {
    return audioManager.abandonAudioFocusRequest(request);
  }

  /**
   * Turns off delayed focus gain on the builder and returns the same builder so calls can chain.
   */
  public static AudioFocusRequest.Builder withoutDelayedFocus(
      final AudioFocusRequest.Builder builder) {

    return builder.setAcceptsDelayedFocusGain(false);
  }
}
