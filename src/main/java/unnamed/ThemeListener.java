package unnamed;

/**
 * Told by ThemesManagerImpl after a different theme has been applied.
 */
public interface ThemeListener {
    void onThemeChanged();
}
