package unnamed;

/**
 * Holds the media module, which plays and records audio: the manager is made on first use and
 * shared from then on.
 */
public final class ServiceLocator4 {

    public static volatile MediaManagerImpl sharedInstance;

    private ServiceLocator4() {
    }

    public static AudioController get() {
        // Double-checked lazy creation; the volatile field lets other threads see the finished
        // instance.
        if (sharedInstance == null) {
            synchronized (ServiceLocator4.class) {
                if (sharedInstance == null) {
                    sharedInstance = new MediaManagerImpl();
                }
            }
        }
        return sharedInstance;
    }
}
