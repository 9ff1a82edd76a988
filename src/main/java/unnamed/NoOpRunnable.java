package unnamed;

/**
 * A Runnable that does nothing.
 */
public final class NoOpRunnable implements Runnable {

    /**
     * Shared instance; the class holds no state, so one instance can serve every caller.
     */
    public static final NoOpRunnable instance = new NoOpRunnable();

    @Override
    public void run() {
        // Do nothing.
    }
}
