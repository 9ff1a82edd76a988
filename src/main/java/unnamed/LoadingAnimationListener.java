package unnamed;

import android.view.animation.Animation;

import com.lanretix.android.cmail.components.LoadingImageView;

/**
 * Applies the enabled state that LoadingImageView held back while its loading animation ran,
 * once the animation ends (also when it is cleared).
 */
public final class LoadingAnimationListener implements Animation.AnimationListener {

    public final LoadingImageView view;

    public LoadingAnimationListener(LoadingImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Nothing to run here
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setEnabled(view.enabledAfterAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Nothing to run here
    }
}
