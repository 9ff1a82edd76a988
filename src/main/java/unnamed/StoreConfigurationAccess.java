package unnamed;

/**
 * The store configuration module as the app sees it (StoreConfiguration.getInstance()); the
 * store library reaches the implementation through SharedState.configuration.
 */
public interface StoreConfigurationAccess {
}
