package unnamed;

/**
 * Logs a failure whose message ends with a value, e.g. an exception message or an unknown id.
 */
public final class IoErrorLogger implements FeatureToggle {

    /** The setting row that uses this class as its feature toggle; see isFeatureEnabled. */
    public final int mode;

    private IoErrorLogger() {
        this.mode = 0;
    }

    public IoErrorLogger(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 3 gates the spam folder row of the settings list: shown unless the "spamfolder" feature
     * is turned off.
     */
    @Override
    public boolean isFeatureEnabled() {
        switch (mode) {
            case 3:
                return ServiceFeatures.feature("spamfolder", true);
            default:
                UiLog.reportAssertException(new IllegalStateException("Unknown feature mode=" + mode));
                return false;
        }
    }

    /** Logs message followed by value as an error of method under tag. */
    public static void logError(String message, Object value, String tag, String method) {
        UiLog.error(tag, method, message + value);
    }
}
