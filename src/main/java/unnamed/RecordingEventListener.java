package unnamed;

/**
 * Callbacks for recording state changes.
 */
public interface RecordingEventListener {
    void onEnter();
    void onExit();
    void onReset();
}
