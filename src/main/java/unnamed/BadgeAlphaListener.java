package unnamed;

import android.animation.ValueAnimator;

import com.calmetra.wmc.uicomponents.fab.CustomFab;

/**
 * Fades the count badge of a floating action button in or out.
 */
public final class BadgeAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final CustomFab fab;

    public BadgeAlphaListener(CustomFab fab) {
        this.fab = fab;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final int alpha = (Integer) animation.getAnimatedValue();
        fab.badgeAlpha = alpha;
        if (fab.badgeBackground != null) {
            fab.badgeBackground.setAlpha(alpha);
        }
        if (fab.badgePaint != null) {
            fab.badgePaint.setAlpha(alpha);
        }
        fab.invalidate();
    }
}
