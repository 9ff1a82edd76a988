package unnamed;

/**
 * Module key that the store configuration names as its prerequisite (see
 * ProviderSettingsHelper.verifyAssertionsEnabled).
 */
public final class StoreTasks implements NabTaskHost {
    public static final StoreTasks taskHost = new StoreTasks();
}
