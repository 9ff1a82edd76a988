package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Raises the music volume to the target level once the player is prepared.
 */
public final class AudioPlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioManager audioManager;
    public final int targetVolume;

    public AudioPlaybackPreparedListener(AudioManager audioManager, int targetVolume) {
        this.audioManager = audioManager;
        this.targetVolume = targetVolume;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Flag 0 shows no volume UI; AudioPlaybackCompletionListener restores the level afterwards.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
    }
}
