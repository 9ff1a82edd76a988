package unnamed;

/**
 * Joins the given parts into one string, in order.
 */
public final class TextHelper {

    private TextHelper() {
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
