package unnamed;

/**
 * Owner of the SIM picker fab menu of ChatFabFragment: CustomFabContainer calls onStart once its
 * collapse animation has ended, and then the picker fragment removes itself (the menu only lives
 * while it is open). The expand start (onStop) needs nothing.
 */
public final class FabCloseListener extends BoolUtils {
    public final ChatFabFragment fragment;

    public FabCloseListener(ChatFabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.closeSelf();
    }
}
