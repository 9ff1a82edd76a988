package unnamed;

public final class ProviderHolder implements ProviderSource {

    /**
     * Shared static field with no synchronization.
     */
    public static Logger2 handler;

}
