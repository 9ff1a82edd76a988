package unnamed;

/**
 * Plays audio files one at a time and records audio, telling listeners and observers.
 */
public interface AudioController {
    int getFileCurrentPosition(int fileId, String filePath);

    int getFileDuration(int fileId, String filePath);

    boolean isAudioFileInMediaPlayer(int fileId);

    boolean isAudioFilePlaying();

    boolean isRecording();

    boolean isCurrentFile(int fileId, String filePath);

    void pauseAudio();

    void playAudio(int fileId, String filePath);

    void resumeAudio();

    void seekToPosition(int milliseconds, int fileId, String filePath);

    void startAudioRecord(String filePath, long maxDuration, long maxFileSize);

    void stopAudio();

    void stopAudioRecord();

    void addListener(PlaybackListener listener, String filePath, int fileId);

    void removeListener(PlaybackListener listener);

    void removeObserver(RecordingEventListener observer);
}
