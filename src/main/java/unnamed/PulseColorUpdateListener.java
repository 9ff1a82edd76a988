/*
 * Copies each animated color value onto the pulse's paint on every frame. The animator must
 * produce Integer values, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.lanretix.android.cmail.components.PulseImageView;

public final class PulseColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final PulseImageView.Pulse pulseView;

	public PulseColorUpdateListener(PulseImageView.Pulse pulse) {
		this.pulseView = pulse;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		int pulseCount = PulseImageView.PULSE_COUNT;
		int color = (Integer)animator.getAnimatedValue();
		this.pulseView.paint.setColor(color);
	}
}
