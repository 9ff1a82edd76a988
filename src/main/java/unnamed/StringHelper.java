package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

/** Small string helpers for log messages and user input. */
public final class StringHelper {

    private StringHelper() {
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Builds "firstLabel + first + secondLabel + second". */
    public static String buildMessage(boolean first, boolean second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }

    /** Builds "firstLabel + first + secondLabel + second". */
    public static String concat(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }

    public static String concat(String prefix, String value) {
        return prefix + value;
    }

    public static String logUri(@Nullable Uri uri, String message) {
        return message + uri;
    }

    /** The text without leading and trailing whitespace, or null for null. */
    @Nullable
    public static String trim(@Nullable CharSequence text) {
        return text == null ? null : text.toString().trim();
    }
}
