package unnamed;

/**
 * This class manages the instance of the {@link SessionState} interface
 */
public final class ServiceLocator3 {

    public static volatile CallSessionState instance;

    /**
     * Returns the instance for the {@link SessionState} interface
     *
     * @return SessionState interface instance
     */
    public static SessionState getInstance() {
        // Double-checked locking; the volatile field makes the created instance visible to other
        // threads.
        if (instance == null) {
            synchronized (ServiceLocator3.class) {
                if (instance == null) {
                    instance = new CallSessionState();
                }
            }
        }

        return instance;
    }
}
