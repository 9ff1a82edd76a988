package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shared log calls that append a value to a message prefix before handing it to UiLog.
 */
public final class LogHelper {

    private LogHelper() {
    }

    /**
     * Logs prefix followed by value at debug level.
     */
    public static void debug(@Nullable Object value, @NonNull CharSequence prefix, @NonNull String tag, @NonNull String method) {
        UiLog.debug(tag, method, String.valueOf(prefix) + value);
    }

    /**
     * Logs prefix, value and suffix, in this order, at debug level.
     */
    public static void debug(@NonNull CharSequence prefix, @Nullable Object value, @NonNull String suffix, @NonNull String tag, @NonNull String method) {
        UiLog.debug(tag, method, String.valueOf(prefix) + value + suffix);
    }

    /**
     * Logs prefix followed by value at warn level.
     */
    public static void warn(@Nullable Object value, @NonNull CharSequence prefix, @NonNull String tag, @NonNull String method) {
        UiLog.warn(tag, method, String.valueOf(prefix) + value);
    }

    /**
     * Logs prefix followed by value at error level.
     */
    public static void error(@Nullable Object value, @NonNull CharSequence prefix, @NonNull String tag, @NonNull String method) {
        UiLog.error(tag, method, String.valueOf(prefix) + value);
    }
}
