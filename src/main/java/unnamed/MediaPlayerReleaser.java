/*
 * Resets and releases the captured MediaPlayer when playback completes. The player passed to
 * onCompletion is ignored.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MediaPlayerReleaser implements MediaPlayer.OnCompletionListener {
  public final MediaPlayer player;

  public MediaPlayerReleaser(MediaPlayer player) {
    this.player = player;
  }

  @Override
  public final void onCompletion(MediaPlayer mp) {
    player.reset();
    player.release();
  }
}
