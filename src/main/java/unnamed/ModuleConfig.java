package unnamed;

/**
 * Module keys that managers name as their prerequisite (see
 * ProviderSettingsHelper.verifyAssertionsEnabled).
 */
public final class ModuleConfig implements NabTaskHost {
    public static final ModuleConfig themes = new ModuleConfig();
    public static final ModuleConfig locale = new ModuleConfig();
    public static final ModuleConfig contentShare = new ModuleConfig();
    public static final ModuleConfig location = new ModuleConfig();
    public static final ModuleConfig vowifi = new ModuleConfig();
}
