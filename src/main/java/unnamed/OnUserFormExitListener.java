package unnamed;

/**
 * Told when the report form's log file has been written and can be shared.
 */
public interface OnUserFormExitListener {
    void onLogFileReady(String logFilePath);
}
