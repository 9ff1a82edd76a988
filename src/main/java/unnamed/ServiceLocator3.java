package unnamed;

/**
 * This class manages the instance of the {@link EnrichedCallManager} interface
 */
public final class ServiceLocator3 {

    public static volatile EnrichedCallManager instance;

    /**
     * Returns the instance for the {@link EnrichedCallManager} interface
     *
     * @return EnrichedCallManager interface instance
     */
    public static EnrichedCallManager getInstance() {
        // Double-checked locking; the volatile field makes the created instance visible to other
        // threads.
        if (instance == null) {
            synchronized (ServiceLocator3.class) {
                if (instance == null) {
                    instance = new EnrichedCallManagerImpl();
                }
            }
        }

        return instance;
    }
}
