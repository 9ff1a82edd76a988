package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Trace lines of the NFC card reading steps, tagged with the calling class and method.
 */
public final class TraceLog {

    private TraceLog() {
    }

    public static void trace(@NonNull String message) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        UiLog.trace(caller.getClassName(), caller.getMethodName(), message);
    }

    /**
     * Like trace, followed by the stack that led to the call.
     */
    public static void logWithStack(@NonNull String message) {
        Throwable here = new Throwable();
        StackTraceElement caller = here.getStackTrace()[1];
        UiLog.trace(caller.getClassName(), caller.getMethodName(), message + "\n" + Log.getStackTraceString(here));
    }
}
