package unnamed;

/**
 * A screen that {@link FragmentActionRunnable} (kind 3) asks, on the UI thread, to refresh itself
 * (the ongoing-call actions: show the end call screen once the call is gone).
 */
public interface RefreshableFragment {

    void refresh();
}
