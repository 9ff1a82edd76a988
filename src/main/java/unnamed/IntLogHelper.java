package unnamed;

import com.dortatra.wcl.ReportManagerAPI;

/**
 * Logs a message that ends with a value, e.g. an unknown state code, and sizes string builders.
 */
public final class IntLogHelper {

    private IntLogHelper() {
    }

    /** Logs message followed by value as an error under tag. */
    public static void error(int value, String message, String tag) {
        ReportManagerAPI.error(tag, message + value);
    }

    /** Logs message followed by value as a warning under tag. */
    public static void warn(int value, String message, String tag) {
        ReportManagerAPI.warn(tag, message + value);
    }

    /** Logs message followed by value as information under tag. */
    public static void info(int value, String message, String tag) {
        ReportManagerAPI.info(tag, message + value);
    }

    /** Appends value to the builder and logs the text as debug output of method under tag. */
    public static void appendAndLog(StringBuilder builder, Object value, String tag, String method) {
        UiLog.debug(tag, method, builder.append(value).toString());
    }

    /** Returns extra plus the length of text ("null" when it is null): a builder capacity. */
    public static int lengthPlus(int extra, String text) {
        return extra + String.valueOf(text).length();
    }
}
