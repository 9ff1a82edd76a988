package unnamed;

/**
 * Builds log and description texts from parts.
 */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    /** Returns a builder that holds the parts in order, e.g. ("(", 7, ")") holds "(7)". */
    public static StringBuilder newBuilder(Object... parts) {
        final StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Appends the parts to builder in order and returns its text. */
    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Logs an invalid size as an error of method under tag, e.g. "invalid container width: -1". */
    public static void logInvalidSize(int size, String message, String tag, String method) {
        UiLog.error(tag, method, message + size);
    }
}
