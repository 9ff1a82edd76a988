package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * Listener for hiding view when hide animation is ended
 */
public final class ViewHideEndListener extends ViewPropertyAnimatorListenerAdapter {
	/**
	 * After hiding, the view is re-enabled and made clickable so it responds again when shown.
	 */
	@Override
	public final void onAnimationEnd(View view) {

		view.setVisibility(View.GONE);
		view.setEnabled(true);
		view.setClickable(true);
	}
}
