package unnamed;

/**
 * Answer of the prompt that a file operation needs before it goes on: each method resumes the
 * deferred processing.
 */
public interface BluetoothHeadsetCallback {
    /** Resumes the processing of the files. */
    void onConnected();

    /** Resumes the processing of the files with their resources. */
    void onConnectedForResources();
}
