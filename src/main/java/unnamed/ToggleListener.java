/*
 * Callback for a toggle, told whether to apply it with effects.
 */
package unnamed;

public interface ToggleListener {
    void onToggled(boolean withEffects);
}
