package unnamed;

/**
 * Callback receiving two boolean flags on each state change.
 */
public interface StateChangeListener {
    void onStateChanged(boolean z, boolean z2);
}
