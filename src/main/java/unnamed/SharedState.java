package unnamed;

import androidx.annotation.NonNull;

/**
 * State the store library shares between its parts: the logger it writes to and the store
 * configuration that the app registers. The logger front forwards every call to the app's
 * {@link LibraryLogger}.
 */
public final class SharedState implements LibraryLogger {

    /** The store library's logger; the app replaces it with one over its own LibraryLogger. */
    @NonNull
    public static volatile SharedState current = new SharedState(AppLogger.INSTANCE);

    /**
     * The store configuration registered by the app (a StoreConfigurationImpl, which the library
     * does not know: readers cast it), read by the store's reset and init.
     */
    public static volatile Object configuration;

    @NonNull
    private final LibraryLogger logger;

    public SharedState(@NonNull LibraryLogger logger) {
        this.logger = logger;
    }

    public void debug(@NonNull String tag, @NonNull String method, @NonNull String message) {
        logger.logDebug(tag, method, message);
    }

    public void error(@NonNull String tag, @NonNull String method, @NonNull String message) {
        logger.logError(tag, method, message);
    }

    public void info(@NonNull String tag, @NonNull String method, @NonNull String message) {
        logger.logInfo(tag, method, message);
    }

    public void trace(@NonNull String tag, @NonNull String method, @NonNull String message) {
        logger.logVerbose(tag, method, message);
    }

    public void warn(@NonNull String tag, @NonNull String method, @NonNull String message) {
        logger.logWarning(tag, method, message);
    }

    @Override
    public void logDebug(@NonNull String tag, @NonNull String method, @NonNull String message) {
        logger.logDebug(tag, method, message);
    }

    @Override
    public void logError(@NonNull String tag, @NonNull String method, @NonNull String message) {
        logger.logError(tag, method, message);
    }

    @Override
    public void logInfo(@NonNull String tag, @NonNull String method, @NonNull String message) {
        logger.logInfo(tag, method, message);
    }

    @Override
    public void logVerbose(@NonNull String tag, @NonNull String method, @NonNull String message) {
        logger.logVerbose(tag, method, message);
    }

    @Override
    public void logAssertion(@NonNull AssertionError assertionError) {
        logger.logAssertion(assertionError);
    }

    @Override
    public void logException(@NonNull RuntimeException runtimeException) {
        logger.logException(runtimeException);
    }

    @Override
    public void logWarning(@NonNull String tag, @NonNull String method, @NonNull String message) {
        logger.logWarning(tag, method, message);
    }
}
