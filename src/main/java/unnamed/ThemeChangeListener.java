package unnamed;

public interface ThemeChangeListener {

  /**
   * Called when a different theme is applied.
   */
  void onThemeChanged();

  /**
   * Called when the current theme is refreshed.
   */
  void onThemeRefreshed();
}
