package unnamed;

import android.media.MediaPlayer;

/**
 * Completion listener for the media manager's player
 *
 * @see MediaPlayer.OnCompletionListener
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaManagerImpl owner;

    public PlaybackCompletionListener (final MediaManagerImpl manager) {
        this.owner = manager;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        // Reset the current file's position and stop audio.
        final MediaManagerImpl manager = owner;
        // -1 marks the file as not positioned, so the next play starts from the start.
        manager.currentFile.setPosition(-1);
        manager.stopAudio();
    }
}
