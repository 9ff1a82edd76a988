/*
 * Animation listener that copies each animated alpha value onto the fab's two layers and redraws
 * the fab.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.calmetra.wmc.uicomponents.fab.CustomFab;

public final class FabAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CustomFab fab;

    public FabAlphaUpdateListener(CustomFab fab) {
        this.fab = fab;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Integer values, such as one made with ofInt.
        int alpha = fab.animatedAlpha = (Integer) animation.getAnimatedValue();
        fab.primaryLayer.setAlpha(alpha);
        fab.secondaryLayer.setAlpha(fab.animatedAlpha);
        fab.invalidate();
    }
}
