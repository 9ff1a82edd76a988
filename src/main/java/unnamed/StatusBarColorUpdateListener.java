package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;

import androidx.annotation.ColorInt;

/**
 * Blends the activity's status bar colour from startColor to endColor as the animator's fraction
 * goes from 0 to 1.
 */
public final class StatusBarColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    @ColorInt
    public final int startColor;
    @ColorInt
    public final int endColor;
    public final Activity activity;

    public StatusBarColorUpdateListener(@ColorInt int startColor, @ColorInt int endColor, Activity activity) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final int color = (Integer) evaluator.evaluate(animation.getAnimatedFraction(), startColor, endColor);
        activity.getWindow().setStatusBarColor(color);
    }
}
