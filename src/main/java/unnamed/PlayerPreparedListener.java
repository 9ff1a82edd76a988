package unnamed;

import android.media.MediaPlayer;

/**
 * Restores the stored playback position and resumes playback once the player is prepared
 */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MediaManagerImpl playerHolder;

    public PlayerPreparedListener(MediaManagerImpl mediaManager) {
        this.playerHolder = mediaManager;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // The stored position is applied before resuming, so playback continues where it stopped
        // rather than from the start.
        int seekPosition = playerHolder.currentFile.getPosition();
        playerHolder.seekToPosition(seekPosition, playerHolder.currentFile.getFtId(), playerHolder.currentFile.getFilePath());
        playerHolder.resumeAudio();
    }
}
