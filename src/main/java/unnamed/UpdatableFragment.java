package unnamed;

/**
 * A screen that {@link FragmentActionRunnable} (kind 0) asks, on the UI thread, to update itself
 * to the current state (the ongoing-call controls: show the end call screen once no call is left).
 */
public interface UpdatableFragment {

    void update();
}
