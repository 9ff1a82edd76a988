package unnamed;

/**
 * Hands out the one RcsStateManager of the app.
 */
public final class RcsStateProvider {

    private static final RcsStateManager INSTANCE = new RcsStateManager();

    private RcsStateProvider() {
    }

    public static RcsStateManager get() {
        return INSTANCE;
    }
}
