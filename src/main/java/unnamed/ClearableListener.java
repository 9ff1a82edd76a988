/*
 * Listener type that adds a single onClear notification to BaseListener.
 */
package unnamed;

public interface ClearableListener extends BaseListener {
    void onClear();
}
