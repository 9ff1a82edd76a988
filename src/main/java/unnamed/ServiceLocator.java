/*
 * Static holder for one LibraryLogger: getInstance returns null until setInstance is called, and
 * each later set replaces it.
 */
package unnamed;

public final class ServiceLocator {

    private static LibraryLogger instance;

    private ServiceLocator() {
    }

    public static LibraryLogger getInstance() {
        return instance;
    }

    public static void setInstance(final LibraryLogger service) {
        instance = service;
    }
}
