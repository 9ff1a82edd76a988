package unnamed;

public final class ServiceLocator {

    /**
     * Null until setInstance is called.
     */
    private static Logger2 instance;

    private ServiceLocator() {
    }

    public static Logger2 getInstance() {
        return instance;
    }

    public static void setInstance(final Logger2 service) {
        instance = service;
    }
}
