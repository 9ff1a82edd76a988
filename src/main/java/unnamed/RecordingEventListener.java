/*
 * Callbacks for audio recording start, stop and error.
 */
package unnamed;

public interface RecordingEventListener {
    void onAudioRecordErrorOccur();
    void onAudioRecordStop();
    void onAudioRecordStart();
}
