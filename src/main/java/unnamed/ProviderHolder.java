/*
 * Holds one process-wide LibraryLogger in a mutable static field, which stays null until assigned.
 */
package unnamed;

public final class ProviderHolder {

    public static LibraryLogger handler;

}
