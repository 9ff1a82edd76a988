package unnamed;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener2 implements AppBarLayout.OnOffsetChangedListener {

	public final BottomSheetController owner;

	public AppBarOffsetListener2(BottomSheetController owner) {
		this.owner = owner;
	}

	@Override
	public final void onOffsetChanged(AppBarLayout layout, int offset) {
		BottomSheetController owner = this.owner;
		// One offset callback is swallowed after the flag is set, and the flag is cleared so only
		// that one is skipped.
		if (owner.skipNextOffset) {
			this.owner.skipNextOffset = false;
			return;
		}

		// snap to the expanded or collapsed offset unless a running animation or an active drag drives it
		if ((owner.awaitingAnimation && (owner.animator == null || !owner.animator.isRunning()))
			|| !owner.behavior.isDraggable() || owner.behavior.isHidden()) {
			// State 3 takes the expanded offset; every other state takes the collapsed one.
			offset = owner.state == 3 ? owner.getExpandedOffset() : BottomSheetController.getCollapsedOffset();
			owner.applyOffset(offset);
		}

		owner.host.setTranslation(-(owner.host.getCoordinatorLayout().getHeight() + offset));
		owner.updateOffset(offset, true);

		if (offset == 0) {
			owner.setState(0);
		}
		// In state 1 the state is only moved to collapsed or expanded while the controller allows
		// dragging.
		if (owner.state != 1 || owner.isDraggable) {
			if (offset == BottomSheetController.getCollapsedOffset()) {
				owner.setState(2);
			} else if (offset <= owner.getExpandedOffset()) {
				owner.setState(3);
			}
		}


	}
}
