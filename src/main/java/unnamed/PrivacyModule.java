package unnamed;

/**
 * The privacy (app passcode) module as AppPrivacyManager.getInstance() hands it out; callers cast
 * it to its implementation, AppPrivacyManagerImpl.
 */
public interface PrivacyModule {
}
