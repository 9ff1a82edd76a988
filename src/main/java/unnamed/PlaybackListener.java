package unnamed;

import androidx.annotation.Nullable;

/**
 * Listener of the shared audio player (AudioController.addListener): told about the playback of
 * the file it was registered for.
 */
public interface PlaybackListener {

    /** Playback of the file started or resumed. */
    void onAudioPlayStart();

    /** Playback of the file was paused. */
    void onAudioPlayPause();

    /**
     * Playback of the file stopped.
     *
     * @param duration duration of the file in milliseconds
     * @param fileId   id of the file that was playing
     */
    void onAudioPlayFinish(int duration, int fileId);

    /** Playback of the file failed. */
    void onAudioPlayErrorOccur(@Nullable Exception exception);

    /**
     * Periodic playback position of the file.
     *
     * @param totalDuration duration of the file in milliseconds
     * @param position      current position in milliseconds
     */
    void onPlaybackProgress(int totalDuration, int position);
}
