package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builds the short texts of log lines, names and messages around one value.
 */
public final class LogStringAppender {

    private LogStringAppender() {
    }

    /**
     * prefix, value, then middle, left open for more: ("a=", ", b=", 1) gives "a=1, b=".
     */
    @NonNull
    public static StringBuilder concat(@NonNull String prefix, @NonNull String middle, @Nullable Object value) {
        return new StringBuilder(prefix).append(value).append(middle);
    }

    /**
     * The value between prefix and suffix: (2, "state=[", "]") gives "state=[2]".
     */
    @NonNull
    public static String wrap(@Nullable Object value, @NonNull String prefix, @NonNull String suffix) {
        return prefix + value + suffix;
    }
}
