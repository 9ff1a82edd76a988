/*
 * Deferred view update for one of two fragments, chosen by mode: mode 0 updates the given position
 * in a chat list, and any other mode refreshes the calls log and drops its selection if it sits at
 * the given position.
 */
package unnamed;

import com.lanretix.android.cmail.calls.ui.CallsLogFragment;

public final class ViewUpdateTask2 implements Runnable {
    public final int mode;
    public final ResultForwardingFragment target;
    public final int position;

    /**
     * Arguments come as fragment, position, mode; the target must be a BaseChatListFragment for
     * mode 0 and a CallsLogFragment otherwise, or the cast in run throws.
     */
    public ViewUpdateTask2(ResultForwardingFragment fragment, int i, int i2) {
        this.mode = i2;
        this.target = fragment;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                BaseChatListFragment baseChatListFragment = (BaseChatListFragment) this.target;
                ViewUtils.updatePosition(this.position, baseChatListFragment.getView());
                return;
            default:
                CallsLogFragment callsLogFragment = (CallsLogFragment) this.target;
                callsLogFragment.refreshItems();
                int i = this.position;
                if (i == -1 || i != callsLogFragment.selectedPosition) {
                    return;
                }
                callsLogFragment.selectedPosition = -1;
                callsLogFragment.updateSelection();
                return;
        }
    }
}
