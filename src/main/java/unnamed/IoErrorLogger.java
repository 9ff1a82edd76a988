package unnamed;

/**
 * Logs a failure whose message ends with a value, e.g. an exception message or an unknown id.
 */
public final class IoErrorLogger {

    private IoErrorLogger() {
    }

    /** Logs message followed by value as an error of method under tag. */
    public static void logError(String message, Object value, String tag, String method) {
        UiLog.error(tag, method, message + value);
    }
}
