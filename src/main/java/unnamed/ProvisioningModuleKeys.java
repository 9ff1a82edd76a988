package unnamed;

/**
 * Module key that the Provisioning manager names as its prerequisite (see
 * ProviderSettingsHelper.verifyAssertionsEnabled).
 */
public final class ProvisioningModuleKeys implements NabTaskHost {
    public static final ProvisioningModuleKeys MODULE = new ProvisioningModuleKeys();
}
