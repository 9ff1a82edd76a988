package unnamed;

/**
 * Shared instances created on first use: the settings initializer that AppSettingsManager builds
 * the settings tree with.
 */
public final class Singletons {
    public static volatile SettingsInitializer settingsInitializer;
}
