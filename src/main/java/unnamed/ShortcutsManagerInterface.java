package unnamed;

/**
 * The app shortcuts module as ShortcutsManager.getInstance() hands it out (a ShortcutsManagerImpl,
 * which callers cast to). No caller asks anything of it, so it declares no method.
 */
public interface ShortcutsManagerInterface {
}
