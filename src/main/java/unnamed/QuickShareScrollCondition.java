package unnamed;

import com.lanretix.android.cmail.chats.quickshare.QuickShareRecyclerView;

public final class QuickShareScrollCondition implements QuickShareRecyclerView.ScrollGate {

    public final Object owner;

    public QuickShareScrollCondition(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean isScrollEnabled() {
        InputActionsListener listener = ((ChatInputFormFragment) this.owner).shareActionsListener;
        // Scrolling stays on when there is no listener and is off only while a selection is
        // active.
        return listener == null || !listener.isSelectionActive();
    }
}
