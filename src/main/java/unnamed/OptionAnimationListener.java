package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener of a FAB option's expand animation: the option, left GONE by the last collapse, is shown
 * as it starts moving up.
 */
public final class OptionAnimationListener extends AnimatorListenerAdapter {
    public final View optionView;

    public OptionAnimationListener(View optionView) {
        this.optionView = optionView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        optionView.setVisibility(View.VISIBLE);
    }
}
