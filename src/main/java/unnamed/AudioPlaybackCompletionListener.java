/*
 * Cleans up after a one-shot playback: when the player finishes it is reset and released, stream 3
 * is lowered to targetVolume if savedVolume is higher, audio focus is given up, and the callback
 * is told availability is true.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

public final class AudioPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
   public final AvailabilityListener callback;
   public final AudioManager audioManager;
   public final MediaPlayer mediaPlayer;
   public final int savedVolume;
   public final int targetVolume;

   public AudioPlaybackCompletionListener(MediaPlayer mediaPlayer, int savedVolume, int targetVolume, AudioManager audioManager, AvailabilityListener callback) {
      this.mediaPlayer = mediaPlayer;
      this.savedVolume = savedVolume;
      this.targetVolume = targetVolume;
      this.audioManager = audioManager;
      this.callback = callback;
   }

   @Override
   public final void onCompletion(MediaPlayer player) {
      MediaPlayer mediaPlayer = this.mediaPlayer;
      // The player held since construction is the one released, not the player argument, and it
      // must not be used after this call.
      mediaPlayer.reset();
      mediaPlayer.release();
      int savedVolume = this.savedVolume;
      int targetVolume = this.targetVolume;
      AudioManager audioManager = this.audioManager;
      // Only ever lowers the volume: savedVolume 10 and targetVolume 6 set stream 3 to 6, while
      // savedVolume 4 leaves it as it is.
      if (savedVolume > targetVolume) {
         audioManager.setStreamVolume(3, targetVolume, 0);
      }

      // The abandonAudioFocus result is logged before the callback fires.
      LogHelper.debug(audioManager.abandonAudioFocus(null), "result=", "CameraUtils", "getMediaPlayer.setOnCompletionListener");
      this.callback.onAvailabilityChanged(true);
   }
}
