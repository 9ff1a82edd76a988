package unnamed;

import android.media.AudioFocusRequest;

/**
 * Audio Focus Request for compatibility
 */
public final class AudioFocusCompat {

  /**
   * Turns off delayed focus gain on the builder and returns the same builder so calls can chain.
   */
  public static AudioFocusRequest.Builder withoutDelayedFocus(
      final AudioFocusRequest.Builder builder) {

    return builder.setAcceptsDelayedFocusGain(false);
  }
}
