package unnamed;

import androidx.annotation.NonNull;

/**
 * Reports a broken expectation, described by a message, as an assertion exception.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static void report(@NonNull String message) {
        UiLog.reportAssertException(new RuntimeException(message));
    }
}
