package unnamed;

/**
 * Holds the application's single CallRatingManager.
 */
public final class CallRatingManagerProvider {

    private static CallRatingManager instance;

    private CallRatingManagerProvider() {
    }

    /**
     * Returns the call rating manager, creating it on first use.
     */
    public static synchronized CallRatingManager getInstance() {
        if (instance == null) {
            instance = new CallRatingManager();
        }
        return instance;
    }
}
