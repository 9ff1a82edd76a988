package unnamed;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Diagnostics log of the IDaaS JPKI client. Lines carry a Tokyo-time stamp, a level and the
 * calling class, method and line (the same layout that ErrorCodes.logError appends); they are
 * kept in a buffer and written to the app log when the client flushes it, or once the buffer is
 * full.
 */
public final class DiagnosticsHelper {

    private static final String TAG = "IDaaSClient";

    /**
     * The buffer is written out once it holds this many lines.
     */
    private static final int MAX_BUFFERED_LINES = 200;

    private static final List<String> buffer = new ArrayList<>();

    /**
     * Server connection of the latest client init.
     */
    public static XpkiConnection fileLogger;

    /**
     * Activity of the latest client init.
     */
    public static ActivityPackageInfo appInfoProvider;

    private DiagnosticsHelper() {
    }

    /**
     * Logs a debug line for the caller found at the top of the given stack.
     */
    public static void logEventTrace(@NonNull String message, @NonNull StackTraceElement[] stack) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        StackTraceElement caller = stack[0];
        appendLogLine("[" + dateFormat.format(new Date()) + "]", "DEBUG", caller.getClassName(),
                caller.getMethodName(), Integer.toString(caller.getLineNumber()), message);
    }

    public static void appendLogLine(@NonNull String date, @NonNull String level,
            @NonNull String className, @NonNull String methodName, @NonNull String lineNumber,
            @NonNull String message) {
        boolean full;
        synchronized (buffer) {
            buffer.add(date + " " + level + " " + className + "." + methodName + "(" + lineNumber
                    + ") " + message);
            full = buffer.size() >= MAX_BUFFERED_LINES;
        }
        if (full) {
            flushLogBuffer();
        }
    }

    /**
     * Writes the buffered lines to the app log and empties the buffer.
     */
    public static void flushLogBuffer() {
        List<String> lines;
        synchronized (buffer) {
            lines = new ArrayList<>(buffer);
            buffer.clear();
        }
        for (String line : lines) {
            if (line.contains(" ERROR ")) {
                UiLog.error(TAG, "flushLogBuffer", line);
            } else {
                UiLog.debug(TAG, "flushLogBuffer", line);
            }
        }
    }
}
