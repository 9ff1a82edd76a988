package unnamed;

/**
 * Holds the loader of vCard contents and photos: the manager is made on first use and shared from
 * then on.
 */
public final class ImageLoaderProvider {

    public static volatile VCardManager sharedInstance;

    private ImageLoaderProvider() {
    }

    public static VCardManager get() {
        // Double-checked lazy creation; the volatile field lets other threads see the finished
        // instance.
        if (sharedInstance == null) {
            synchronized (ImageLoaderProvider.class) {
                if (sharedInstance == null) {
                    sharedInstance = new VCardManager();
                }
            }
        }
        return sharedInstance;
    }
}
