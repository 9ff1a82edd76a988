/*
 * Process-wide static slot for one LibraryLogger, null until assigned.
 */
package unnamed;

public final class SharedHolder {
    public static LibraryLogger logger;
}
