package unnamed;

/**
 * Told by the file transfer manager (FileSender) each time a file operation moves to a new state.
 * It gets no arguments and asks for the state it needs.
 */
public interface FileStateObserver {
    void onStateChanged();
}
