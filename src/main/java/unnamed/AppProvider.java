package unnamed;

import androidx.annotation.NonNull;

/**
 * Log sink of the chatbot library; the app installs one through ProviderRegistry.setProvider.
 * Every call names the tag, the method and the message.
 */
public interface AppProvider {

    void verbose(@NonNull String tag, @NonNull String method, @NonNull String message);

    void debug(@NonNull String tag, @NonNull String method, @NonNull String message);

    void info(@NonNull String tag, @NonNull String method, @NonNull String message);

    void warn(@NonNull String tag, @NonNull String method, @NonNull String message);

    void error(@NonNull String tag, @NonNull String method, @NonNull String message);

    /** Short form of debug. */
    default void d(@NonNull String tag, @NonNull String method, @NonNull String message) {
        debug(tag, method, message);
    }

    /** Plain log line, written at debug level. */
    default void log(@NonNull String tag, @NonNull String method, @NonNull String message) {
        debug(tag, method, message);
    }
}
