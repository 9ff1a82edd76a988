package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A touch listener that restores the target view's original touch listener,
 * then hands the layout over to the owner.
 */
public final class ToolbarTouchListener implements View.OnTouchListener {

	public final BalloonManager owner;
	public final View targetView;
	public final View.OnTouchListener originalListener;
	public final ConstraintLayout layout;

	public ToolbarTouchListener(BalloonManager owner, View targetView, View.OnTouchListener originalListener, ConstraintLayout layout) {
		this.owner = owner;
		this.targetView = targetView;
		this.originalListener = originalListener;
		this.layout = layout;
	}

	/**
	 * Acts once. The original listener is restored first, so later touches go to it. Returning
	 * true consumes this event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// put the original listener back on the target view
		targetView.setOnTouchListener(originalListener);

		// The layout is handed to the owner only after the original listener is back.
		owner.saveBalloon(layout);

		return true;
	}
}
