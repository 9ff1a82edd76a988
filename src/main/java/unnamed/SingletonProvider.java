/*
 * Holds the one shared AvatarLoader, created on the first getInstance call.
 */
package unnamed;

public final class SingletonProvider {

    /**
     * volatile makes a fully built loader visible to threads that read it without taking the lock.
     */
    public static volatile AvatarLoader instance;

    /**
     * Lazily creates the shared loader using double-checked locking.
     */
    public static AvatarLoader getInstance() {
        if (instance == null) {
            synchronized (SingletonProvider.class) {
                // Checking again under the lock means two racing first callers create only one
                // loader.
                if (instance == null) {
                    instance = new AvatarLoader();
                }
            }
        }
        return instance;
    }
}
