package unnamed;

/**
 * Custom view of a CustomTabLayout tab: set up once when the tab is added, then paused and resumed
 * with the tab layout (and as the tab is left or shown).
 */
public interface TabViewLifecycle {
    void setTabView();

    void pause();

    void resume();
}
