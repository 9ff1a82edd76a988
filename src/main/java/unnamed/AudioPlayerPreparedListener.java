/*
 * When the MediaPlayer reports it is prepared, moves the owner's current file to its saved
 * position and then resumes playback, both through the owning MediaManagerImpl.
 */
package unnamed;

import android.media.MediaPlayer;

public final class AudioPlayerPreparedListener implements MediaPlayer.OnPreparedListener{
    public final MediaManagerImpl owner;

    public AudioPlayerPreparedListener(final MediaManagerImpl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        final MediaManagerImpl owner = this.owner;
        final AudioListenerDescriptor currentFile = owner.currentFile;
        // Seeking runs before resuming, so playback resumes at the stored position.
        owner.seekToPosition(currentFile.getPosition(), currentFile.getFtId(), currentFile.getFilePath());
        owner.resumeAudio();
    }
}
