package unnamed;

/**
 * Callback receiving a single on or off state.
 */
public interface CallEventListener3 {
    void onToggled(final boolean b);
}
