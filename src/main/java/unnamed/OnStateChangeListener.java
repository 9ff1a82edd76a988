/*
 * Callback that receives a new boolean state.
 */
package unnamed;

public interface OnStateChangeListener {
    void onStateChanged(final boolean state);
}
