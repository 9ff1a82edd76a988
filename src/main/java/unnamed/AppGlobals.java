package unnamed;

/**
 * Module key that the shortcuts manager names as its prerequisite (see
 * ProviderSettingsHelper.verifyAssertionsEnabled).
 */
public final class AppGlobals implements NabTaskHost {
    public static final AppGlobals sContext = new AppGlobals();
}
