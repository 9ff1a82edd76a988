package unnamed;

/**
 * Module key that the Privacy manager names as its prerequisite (see
 * ProviderSettingsHelper.verifyAssertionsEnabled).
 */
public final class PrivacyModuleKeys implements NabTaskHost {
    public static final PrivacyModuleKeys MODULE = new PrivacyModuleKeys();
}
