package unnamed;

import com.google.android.material.appbar.AppBarLayout;

public final class BottomSheetAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

	public final BottomSheetController owner;

	public BottomSheetAppBarOffsetListener(BottomSheetController owner) {
		this.owner = owner;
	}

	@Override
	public final void onOffsetChanged(AppBarLayout layout, int offset) {
		BottomSheetController owner = this.owner;
		// snap to the resting offset of the current state unless a running animation or an active drag drives it
		if ((owner.animator == null || !owner.animator.isRunning())
			&& !owner.getDragEnabled() && !owner.isInIdleState()) {
			// State 3 takes the fully open offset; the other open state takes the keyboard-height one.
			offset = owner.state == 3 ? owner.getCollapsedOffset() : BottomSheetController.getExpandedTopOffset();
			owner.setOffset(offset);
		}

		ToolbarHost host = owner.host;
		host.setTopOffset(-(host.getCoordinatorLayout().getHeight() + offset));
		owner.updateHeight(offset, true);

		if (offset == 0) {
			owner.setState(0);
		}
		// In state 1 the state is only moved to collapsed or expanded while the controller allows
		// dragging.
		if (owner.state != 1 || owner.getDragEnabled()) {
			if (offset == BottomSheetController.getExpandedTopOffset()) {
				owner.setState(2);
			} else if (offset <= owner.getCollapsedOffset()) {
				owner.setState(3);
			}
		}


	}
}
