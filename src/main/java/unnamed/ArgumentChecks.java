package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Argument checks that fail fast: each throws at once when its argument is not acceptable and
 * otherwise hands the argument back.
 */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    /** Throws NullPointerException when the reference is null. */
    @NonNull
    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Throws NullPointerException with the message when the reference is null. */
    @NonNull
    public static <T> T requireNonNull(@Nullable T reference, @NonNull String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /** Throws IllegalArgumentException with the message when the condition is false. */
    public static void check(@NonNull String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Throws IllegalArgumentException with the message when the string is null or empty. */
    @NonNull
    public static String checkNotEmpty(@Nullable String value, @NonNull String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
