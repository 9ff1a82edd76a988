package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ModeTouchListener implements View.OnTouchListener {
	public final int mode;
	public final Object target;

	public ModeTouchListener(
		Object LayoutSpec,
		int mode
	) {
		this.mode = mode;
		this.target = LayoutSpec;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// mode 0 drives the overlay hide animation, any other mode hides the chat controls
		switch (mode) {
			case 0:
				EnrichedCallOverlay videoOverlay = (EnrichedCallOverlay) target;
				boolean isTouchEnabled = videoOverlay.autoHideEnabled;
				// When touch is disabled the event is not consumed.
				boolean iseventConsumed = false;
				if (isTouchEnabled) {
					int action = motionEvent.getAction();
					// Action 0 is ACTION_DOWN, which cancels the hide; 1 (UP) and 3 (CANCEL)
					// restart it; other actions are not consumed.
					if (action != 0) {
						if (action != 1 && action != 3) {
							return iseventConsumed;
						}
						videoOverlay.startHideAnimation();
					} else {
						videoOverlay.cancelHideAnimation();
					}
					iseventConsumed = true;

				}
				return iseventConsumed;
			default:
				// The other mode (hiding a EnrichedCallFragment's controls) is dropped: no caller builds
				// this listener with it, and neither EnrichedCallFragment.setControlsVisible nor
				// DeviceCapabilityUtils.isLowMemory exists. The event is not consumed.
				return false;

		}
	}

}
