package unnamed;

/**
 * Marks a module that managers name as their prerequisite (see
 * ProviderSettingsHelper.verifyAssertionsEnabled). It declares no method.
 */
public interface NabTaskHost {
}
