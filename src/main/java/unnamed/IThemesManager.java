package unnamed;

/**
 * The app's theme manager (ThemesManager.getInstance()): listeners subscribe to theme changes.
 */
public interface IThemesManager {
    void subscribeThemeChanges(ThemeListener listener);

    void unsubscribeThemeChanges(ThemeListener listener);
}
