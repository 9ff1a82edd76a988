/*
 * Extends ThemeListener with a second callback, onThemeRefreshed, next to onThemeChanged.
 */
package unnamed;

public interface ThemeChangeListener extends ThemeListener {

  void onThemeChanged();

  void onThemeRefreshed();
}
