package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builds the short "prefix + value" messages used by logs and exceptions.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /**
     * Returns value as text with no prefix; the chat input sends the text around links through it
     * unchanged.
     */
    @NonNull
    public static String format(@Nullable Object value) {
        return String.valueOf(value);
    }

    /**
     * Returns prefix followed by value.
     */
    @NonNull
    public static String format(@Nullable Object value, @NonNull String prefix) {
        return prefix + value;
    }

    /**
     * Returns prefix, value and suffix, in this order.
     */
    @NonNull
    public static String format(@Nullable Object value, @NonNull String prefix, @NonNull String suffix) {
        return prefix + value + suffix;
    }
}
