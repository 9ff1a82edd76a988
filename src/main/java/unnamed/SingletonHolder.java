package unnamed;

/**
 * A holder for a singleton instance which is deferred until the first request.
 * <pre><code>
 *      SingletonHolder.getInstance();
 *      </code></pre>
 */
public final class SingletonHolder {

    public static SingletonHolder instance = null;

    /**
     * @return {@link SingletonHolder} instance
     */
    public static SingletonHolder getInstance() {
        // Double-checked locking: the outer check skips the lock once set, the inner one stops two
        // threads both creating it.
        if (instance == null) {
            synchronized (SingletonHolder.class) {
                if (instance == null) {
                    instance = new SingletonHolder();
                }
            }
        }

        return instance;
    }
}
